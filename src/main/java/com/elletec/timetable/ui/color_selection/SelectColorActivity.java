/*
 * Shows the colors of ColorPalette.COLORS in a list and returns the tapped color to the caller as
 * an int result. The color passed in under selected_color goes to ColorAdapter to mark the current
 * choice. ColorAdapter reports taps back through onColorSelected, which finishes with RESULT_OK;
 * Up finishes with RESULT_CANCELED.
 */
package com.elletec.timetable.ui.color_selection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elletec.timetable.R;

import base.BaseActivity;
import util.ColorPalette;

public class SelectColorActivity extends BaseActivity implements ColorSelectionListener
{
    public static String SELECTED_COLOR_EXTRA = "selected_color";

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private int selectedColor;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_color_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // A fixed size lets the RecyclerView skip a full relayout when adapter contents change.
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Defaults to 0 when the caller passes no color.
        selectedColor = getIntent().getIntExtra(SELECTED_COLOR_EXTRA, 0);

        adapter = new ColorAdapter(ColorPalette.COLORS, selectedColor, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            setResult(Activity.RESULT_CANCELED);
            finish();

            return true;
        }
        else return super.onOptionsItemSelected(item);
    }

    @Override
    public void onColorSelected(int color)
    {
        selectedColor = color;

        Intent returnIntent = new Intent();
        // The color goes back as an int under the same key used for the input.
        returnIntent.putExtra(SELECTED_COLOR_EXTRA, color);

        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
