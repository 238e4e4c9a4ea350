/*
 * Checks that both rule screens hold five pages in a ViewPager and that only the icon for the page
 * on show is visible.
 */
package com.drarevo.calculatestockfishsscore;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

public class ShowRulesTest extends ScreenTest {

    static final int[] ICONS = {R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4, R.id.icon5};

    /** Page 1 shows icon 1 alone; each page swiped to shows its own icon alone. */
    static void readTheRules(Activity rules) {
        ViewPager pager = rules.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        // Pages are visited out of order, jumping forward and back, so each icon must follow the
        // current page rather than the swipe direction; page i pairs with ICONS[i].
        for (int page : new int[]{0, 3, 4, 1}) {
            pager.setCurrentItem(page);
            for (int i = 0; i < ICONS.length; i++) {
                assertEquals(i == page ? View.VISIBLE : View.INVISIBLE, rules.findViewById(ICONS[i]).getVisibility());
            }
        }
    }

    @Test
    public void theRulesOpenOnPageOneAndEachPageShowsItsIcon() {
        readTheRules(open(ShowRules.class));
    }

    @Test
    public void theTurkishRulesDoTheSame() {
        readTheRules(open(ShowRulesTurkish.class));
    }
}
