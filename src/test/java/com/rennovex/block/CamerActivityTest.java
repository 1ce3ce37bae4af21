package com.rennovex.block;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.rennovex.JobSupport;
import com.rennovex.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The picture picking screen opens with its grid, which starts with the "add" cell alone. */
public class CamerActivityTest extends JobSupport {

    @Test
    public void pickerScreenOpensWithItsAddCell() {
        CamerActivity1 screen = Robolectric.buildActivity(CamerActivity1.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recycler);
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}
