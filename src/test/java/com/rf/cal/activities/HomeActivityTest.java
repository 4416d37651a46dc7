/*
 * Builds the home screen in Robolectric and checks that its title view is visible and shows the
 * vault string, with no stored values needed beforehand.
 */
package com.rf.cal.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.rf.cal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void opensTheVaultHome() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.txt_title);
        assertTrue(title.isShown());
        assertEquals(activity.getString(R.string.vault), title.getText().toString());
    }
}
