/*
 * Checks that the company selector fills its list from the server, narrows it to the text typed
 * into the search box, and returns the chosen company's name as an OK result to its caller.
 */
package com.solladex.app.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solladex.app.R;
import com.solladex.app.ui.activity.CompanySelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CompanySelectorTest extends BehaviorTestCase {

    @Test
    public void companiesComeFromTheServerAndTheChosenOneIsReturned() {
        ActivityController<CompanySelectorActivity> c = Robolectric.buildActivity(CompanySelectorActivity.class).setup();
        CompanySelectorActivity a = c.get();
        RecyclerView rows = a.findViewById(R.id.rv_list);
        // Both top-level entries arrive from the server.
        await(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("南昌市直机关", rowText(rows, 0, R.id.unit_name));
        assertEquals("南昌市属企业", rowText(rows, 1, R.id.unit_name));

        ((EditText) a.findViewById(R.id.et_unit_name)).setText("交通");
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("南昌市交通运输局", rowText(rows, 0, R.id.unit_name));
        // Tapping the row finishes the screen; the result code and extra are read through the
        // shadow because no calling activity receives them.
        tap(rows, 0);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("南昌市交通运输局", shadowOf(a).getResultIntent().getStringExtra("result_name"));
        c.destroy();
    }
}
