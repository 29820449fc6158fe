/*
 * Supplies a RecyclerView with one fixed-height palette row per entry of the colors array. Each
 * row view is created with the same swatch count and shade spacing, and is then bound to the base
 * colour at its position. The selected colour and the listener are shared by every row, so a tap
 * on any row reaches the same listener.
 */
package com.elletec.timetable.ui.color_selection;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One row per palette colour, each showing shades of it around the colour itself.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder>
{
    private static final int SWATCHES = 5;
    private static final float SHADE_SPACING = 0.15f;

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        final SelectColorPaletteLayout palette;

        ViewHolder(SelectColorPaletteLayout palette)
        {
            super(palette);
            this.palette = palette;
        }
    }

    private final int[] colors;
    private final int selectedColor;
    private final ColorSelectionListener listener;

    public ColorAdapter(int[] colors, int selectedColor, ColorSelectionListener listener)
    {
        this.colors = colors;
        this.selectedColor = selectedColor;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        SelectColorPaletteLayout palette = new SelectColorPaletteLayout(parent.getContext(), null);
        // Converts 56 dp to pixels; at a density of 2.0 the row is 112 px high.
        int height = (int) (56 * parent.getResources().getDisplayMetrics().density);
        palette.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // initSwatches is called here, once per created row, not in onBindViewHolder.
        palette.initSwatches(SWATCHES, SHADE_SPACING);
        return new ViewHolder(palette);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        // position indexes colors directly, and getItemCount returns colors.length, so every
        // position the adapter is asked to bind is in range.
        holder.palette.bindColors(colors[position], selectedColor, listener);
    }

    @Override
    public int getItemCount()
    {
        return colors.length;
    }
}
