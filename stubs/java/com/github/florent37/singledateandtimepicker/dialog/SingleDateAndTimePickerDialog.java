/*
 * Stand-in for com.github.florent37:singledateandtimepicker's dialog.SingleDateAndTimePickerDialog
 * (the library is not served): a time picker sheet with a title and an OK button, built by its
 * Builder. OK reports the picked date to the Listener; the DisplayListener gets the picker once
 * the sheet shows. Only the Builder options the app needs are here.
 */
package com.github.florent37.singledateandtimepicker.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.florent37.singledateandtimepicker.R;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import java.util.Date;

public class SingleDateAndTimePickerDialog {

    private final BottomSheetHelper bottomSheetHelper;
    private final Builder builder;
    private SingleDateAndTimePicker picker;

    private SingleDateAndTimePickerDialog(Builder builder) {
        this.builder = builder;
        bottomSheetHelper = new BottomSheetHelper(builder.context, R.layout.bottom_sheet_picker, builder.bottomSheet);
        bottomSheetHelper.setListener(new BottomSheetHelper.Listener() {
            @Override
            public void onLoaded(View view) {
                init(view);
            }

            @Override
            public void onOpen() {
                if (SingleDateAndTimePickerDialog.this.builder.displayListener != null) {
                    SingleDateAndTimePickerDialog.this.builder.displayListener.onDisplayed(picker);
                }
            }
        });
    }

    private void init(View view) {
        picker = view.findViewById(R.id.picker);
        View titleLayout = view.findViewById(R.id.sheetTitleLayout);
        TextView titleView = view.findViewById(R.id.sheetTitle);
        TextView buttonOk = view.findViewById(R.id.buttonOk);
        if (builder.title != null) {
            titleView.setText(builder.title);
        }
        if (builder.mainColor != null) {
            titleLayout.setBackgroundColor(builder.mainColor);
            picker.setSelectedTextColor(builder.mainColor);
        }
        picker.setStepMinutes(builder.minutesStep);
        if (builder.defaultDate != null) {
            picker.setDefaultDate(builder.defaultDate);
        }
        buttonOk.setOnClickListener(v -> {
            if (builder.listener != null) {
                builder.listener.onDateSelected(picker.getDate());
            }
            close();
        });
    }

    public void display() {
        bottomSheetHelper.display();
    }

    public void close() {
        bottomSheetHelper.hide();
    }

    public interface Listener {
        void onDateSelected(Date date);
    }

    public interface DisplayListener {
        void onDisplayed(SingleDateAndTimePicker picker);
    }

    public static class Builder {
        private final Context context;
        private boolean bottomSheet;
        private String title;
        private Integer mainColor;
        private int minutesStep = 5;
        private Date defaultDate;
        private Listener listener;
        private DisplayListener displayListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** Shows the sheet at the bottom of the screen rather than in its middle. */
        public Builder bottomSheet() {
            this.bottomSheet = true;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** Colours the title bar and the picked values. */
        public Builder mainColor(int mainColor) {
            this.mainColor = mainColor;
            return this;
        }

        public Builder minutesStep(int minutesStep) {
            this.minutesStep = minutesStep;
            return this;
        }

        public Builder defaultDate(Date defaultDate) {
            this.defaultDate = defaultDate;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder displayListener(DisplayListener displayListener) {
            this.displayListener = displayListener;
            return this;
        }

        public SingleDateAndTimePickerDialog build() {
            return new SingleDateAndTimePickerDialog(this);
        }

        public void display() {
            build().display();
        }
    }
}
