/*
 * Shows the rules as swipeable images in a ViewPager filled by ImageAdapter, with five indicator
 * icons. Only the icon for the selected page stays visible. The page change listener is the only
 * link between the pager and the icons.
 */
package com.drarevo.calculatestockfishsscore;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

public class ShowRules extends AppCompatActivity {

    /**
     * Indicator icons for pager positions 0 to 4: page1 matches position 0, page2 position 1, and
     * so on.
     */
    ImageView page1,page2,page3,page4,page5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_rules);

        final ViewPager viewPager = findViewById(R.id.viewPager);
        // ViewPager does not call onPageSelected for the first page at startup, so the icons shown
        // before any swipe come from the layout.
        viewPager.setAdapter(new ImageAdapter(this));


        page1 = findViewById(R.id.icon1);
        page2 = findViewById(R.id.icon2);
        page3 = findViewById(R.id.icon3);
        page4 = findViewById(R.id.icon4);
        page5 = findViewById(R.id.icon5);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Debug output only; these prints have no effect on the icons.
                System.out.println("photonummmberbrb="+viewPager.getCurrentItem());
                System.out.println("photonummmberbrb="+position);
                // Each branch shows one icon and hides the other four. A position above 4 matches
                // no branch and leaves the icons as they were, so pages beyond the fifth would
                // have no indicator.
                if (position==0) {

                    page1.setVisibility(View.VISIBLE);
                    page2.setVisibility(View.INVISIBLE);
                    page3.setVisibility(View.INVISIBLE);
                    page4.setVisibility(View.INVISIBLE);
                    page5.setVisibility(View.INVISIBLE);


                }
                if (position==1) {

                    page2.setVisibility(View.VISIBLE);
                    page1.setVisibility(View.INVISIBLE);
                    page3.setVisibility(View.INVISIBLE);
                    page4.setVisibility(View.INVISIBLE);
                    page5.setVisibility(View.INVISIBLE);

                }
                if (position==2) {

                    page3.setVisibility(View.VISIBLE);
                    page1.setVisibility(View.INVISIBLE);
                    page2.setVisibility(View.INVISIBLE);
                    page4.setVisibility(View.INVISIBLE);
                    page5.setVisibility(View.INVISIBLE);

                }
                if (position==3) {

                    page4.setVisibility(View.VISIBLE);
                    page1.setVisibility(View.INVISIBLE);
                    page2.setVisibility(View.INVISIBLE);
                    page3.setVisibility(View.INVISIBLE);
                    page5.setVisibility(View.INVISIBLE);

                }
                if (position==4) {

                    page5.setVisibility(View.VISIBLE);
                    page1.setVisibility(View.INVISIBLE);
                    page2.setVisibility(View.INVISIBLE);
                    page3.setVisibility(View.INVISIBLE);
                    page4.setVisibility(View.INVISIBLE);

                }


            }

            // Scroll progress and scroll state are ignored; the icons change only once a page is
            // selected.
            @Override
            public void onPageScrollStateChanged(int state) {




            }
        });

    }
}
