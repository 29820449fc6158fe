/*
 * Drives a RecyclerView whose first row is always a header, followed by one row per history map
 * or, when there are none, a single reload row. getItemViewType maps positions to types 2
 * (header), 1 (history item) and 0 (empty), and getItemCount sizes the list to match.
 * onCreateViewHolder inflates a layout per type and configures the header's daily news view once,
 * at creation, from newsList. onBindViewHolder fills history rows and wires the reload button to
 * the presenter.
 */
package app.classlist.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.TodayPresenter;
import app.recycler.NewsPagerAdapter;
import app.rx.ViewIds;
import app.util.AppUtils;

import com.calvotro.classtable.data.entity.History;
import com.calvotro.classtable.ui.activity.WebViewActivity;
import com.calvotro.clover_app.CSIDailyView;
import com.calvotro.clover_app.models.CSNewsModel;
import com.elletec.Timetable.R;

import contract.ExamDetailPresenter;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class HistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * History rows, one map each; the list row at position p shows data.get(p - 1) because
     * position 0 is the header.
     */
    public final List<Map<String, ?>> data;
    public final Context context;
    /**
     * Cast to TodayPresenter when the reload button is clicked, so a presenter of another type
     * throws ClassCastException there.
     */
    public ExamDetailPresenter presenter;
    /**
     * Read only when a header holder is created; null or empty hides the daily view.
     */
    public List<CSNewsModel> newsList;

    public HistoryListAdapter(Context context, ExamDetailPresenter presenter,
                              List<? extends Map<String, ?>> data,
                              List<CSNewsModel> newsList) {
        super();
        this.context = context;
        this.presenter = presenter;
        // The cast keeps the caller's list reference without copying it, so later changes to that
        // list affect counts and bindings.
        this.data = (List<Map<String, ?>>) data;
        this.newsList = newsList;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the same type getItemViewType reports; header rows (type 2) get nothing
        // here because their view is set up in onCreateViewHolder.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            // Each bind installs a fresh click listener that asks the presenter to reload history
            // and news.
            AppUtils.setSafeOnClickListener(((EmptyHolder) holder).reloadButton, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View it) {
                    ((TodayPresenter) HistoryListAdapter.this.presenter).getHistoryAndNews();
                    return Unit.INSTANCE;
                }
            });
        } else if (viewType == 1) {
            // Subtract one to skip the header: position 1 reads data.get(0), position 3 reads
            // data.get(2).
            Map<String, ?> map = data.get(position - 1);
            HistoryItemHolder historyItemHolder = (HistoryItemHolder) holder;
            // String.valueOf turns a missing key into the text "null" rather than throwing.
            historyItemHolder.yearView.setText(String.valueOf(map.get(History.Companion.getFIELD_YEAR())));
            historyItemHolder.titleView.setText(String.valueOf(map.get(History.Companion.getFIELD_CONTENT())));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Every case inflates with attachToRoot false, leaving it to the RecyclerView to add the
        // view.
        switch (viewType) {
            case 1: {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.history_list_item, parent, false);
                return new HistoryItemHolder(v);
            }
            case 2: {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.history_list_header, parent, false);
                holder = new HeaderHolder(v);

                // The news view is shown only when there is at least one news item and
                // AppUtils.isLanguageZh returns true for the context.
                if (!(newsList == null || newsList.isEmpty()) && AppUtils.isLanguageZh(context)) {
                    AppUtils.show(((HeaderHolder) holder).dailyView, false, 0L, 3);

                    ((HeaderHolder) holder).dailyView.setDataList(newsList);
                    ((HeaderHolder) holder).dailyView.setContentTitleVisible(false);
                    ((HeaderHolder) holder).dailyView.setOnPageClickListener(new NewsPagerAdapter.OnNewsClickListener() {
                        @Override
                        public void onPageClick(@NotNull View view, @org.jetbrains.annotations.Nullable String s, @NotNull CSNewsModel newsModel) {
                            // Null links are ignored; otherwise the URL gains a source query
                            // parameter and opens in WebViewActivity with the iDaily flag and
                            // share extras.
                            if (s != null) {
                                Uri build = Uri.parse(s).buildUpon().appendQueryParameter("source", "dm_android").build();
                                Context context1 = context;
                                Pair<String, ?>[] pairArr = new Pair[4];
                                pairArr[0] = new Pair<>(WebViewActivity.Companion.getPARAM_URL(), build.toString());
                                pairArr[1] = new Pair<>(WebViewActivity.Companion.getPARAM_IS_IDAILY(), true);
                                // Share text is the getTitle_wechat_tml() value and the
                                // getLink_share() value joined by a newline.
                                pairArr[2] = new Pair<>(WebViewActivity.Companion.getPARAM_SHARE_CONTENT(), newsModel.getTitle_wechat_tml() + "\n" + newsModel.getLink_share());
                                pairArr[3] = new Pair<>(WebViewActivity.Companion.getPARAM_SHARE_IMAGE_URL(), newsModel.getCover_landscape());
                                Intent intent = new Intent(context1, WebViewActivity.class);
                                // Android requires FLAG_ACTIVITY_NEW_TASK when starting an
                                // activity from a non-Activity context.
                                if (!(context1 instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                // The pairs become Bundle extras keyed by WebViewActivity's
                                // parameter names.
                                Bundle bundle = AppUtils.toBundle(pairArr);
                                intent.putExtras(bundle);
                                context1.startActivity(intent);
                            }
                        }

                        @org.jetbrains.annotations.Nullable
                        @Override
                        public String calculateOffset(double distance, double time) {
                            // No offset text is supplied for any distance or time.
                            return null;
                        }

                        @Override
                        public void onPageClick(@NotNull View view, @org.jetbrains.annotations.Nullable String s) {
                            if (s != null) {
                                Context context1 = context;
                                Pair<String, ?>[] pairArr = new Pair[1];
                                pairArr[0] = new Pair<>(WebViewActivity.Companion.getPARAM_URL(), s);
                                Intent intent = new Intent(context1, WebViewActivity.class);
                                if (!(context1 instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                Bundle bundle = AppUtils.toBundle(pairArr);
                                intent.putExtras(bundle);
                                context1.startActivity(intent);
                            }
                        }
                    });
                } else {
                    // The header row still occupies position 0 when its view is hidden, so history
                    // still starts at position 1.
                    AppUtils.hide(((HeaderHolder) holder).dailyView, false, 0L, 3);
                }
                break;
            }
            case 0:
            // Type 0 and any unknown type fall back to the empty reload layout.
            default: {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.history_list_empty, parent, false);
                holder = new EmptyHolder(v);
                break;
            }
        }

        return holder;
    }

    @Override
    public int getItemCount() {
        // Empty data gives two rows, header plus reload row; otherwise header plus one per entry,
        // so 5 entries give 6 rows.
        if (data.isEmpty()) {
            return 2;
        } else {
            return data.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header; with empty data position 1 is type 0, otherwise every
        // later position is a history item.
        return (position == 0) ? 2 : (data.isEmpty() ? 0 : 1);
    }

    public static final class EmptyHolder extends RecyclerView.ViewHolder {
        public final TextView reloadButton;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            // The found view is cast to AppCompatButton, so the layout's reload view must be one,
            // though the field keeps it as a TextView.
            this.reloadButton = (AppCompatButton) itemView.findViewById(ViewIds.buttonReload);
        }
    }

    /**
     * Holds the year and content views that onBindViewHolder fills from a history map.
     */
    public static final class HistoryItemHolder extends RecyclerView.ViewHolder {
        public final TextView yearView;
        public final TextView titleView;

        public HistoryItemHolder(@NonNull View itemView) {
            super(itemView);

            this.yearView = itemView.findViewById(ViewIds.history_year);

            this.titleView = itemView.findViewById(ViewIds.history_title);
        }
    }

    /**
     * Keeps the daily view that onCreateViewHolder shows or hides once, when the holder is
     * created.
     */
    public static final class HeaderHolder extends RecyclerView.ViewHolder {
        public final CSIDailyView dailyView;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);

            this.dailyView = itemView.findViewById(ViewIds.iDailyView);
        }
    }
}
