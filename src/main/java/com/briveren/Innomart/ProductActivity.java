/*
 * Pages through the products of one booth, passed in as JSON under BOOTH_DETAIL. onCreate decodes
 * the booth with Gson, finds the views, attaches listeners and then builds a
 * ProductViewPagerAdapter from the booth's products and name. mCurrentPage tracks the visible
 * page: arrow taps move it by one, swipes overwrite it through onPageSelected. checkPrev then
 * shows only the arrows that lead to another page.
 */
package com.briveren.Innomart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.briveren.Innomart.adapter.ProductViewPagerAdapter;
import com.briveren.Innomart.model.BoothDetail;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ProductActivity extends FragmentActivity {
    /**
     * Intent extra key; its value must be a BoothDetail serialized as JSON.
     */
    public static final String BOOTH_DETAIL = "booth_detail";
    BoothDetail boothDetail;

    private ViewPager mViewPager;
    private ProductViewPagerAdapter viewPagerAdapter;
    private ImageView ivNext, ivPrev;
    private int mCurrentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);

        Intent intent = getIntent();
        if (intent != null) {
            boothDetail = new Gson().fromJson(intent.getStringExtra(BOOTH_DETAIL), BoothDetail.class);
        }

        initialUI();
        initialListener();
        setData();

    }

    /**
     * Runs after initialUI and initialListener; calling checkPrev here makes the arrows match page
     * 0 as soon as the adapter is set.
     */
    private void setData() {
        viewPagerAdapter = new ProductViewPagerAdapter(
                getSupportFragmentManager(),
                boothDetail.getProducts(),
                boothDetail.getName());
        mViewPager.setAdapter(viewPagerAdapter);
        checkPrev();
    }

    private void initialUI() {
        mViewPager = findViewById(R.id.pager);
        ivNext = findViewById(R.id.app_iv_next);
        ivPrev = findViewById(R.id.app_iv_prev);
    }

    private void initialListener() {
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow changes the counter, then moves the pager; onPageSelected afterwards
                // stores the position the pager actually shows.
                mCurrentPage++;
                mViewPager.setCurrentItem(mCurrentPage);
            }
        });

        ivPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentPage--;
                mViewPager.setCurrentItem(mCurrentPage);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
                checkPrev();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * For example, with 3 pages, page 0 shows only next, page 2 only prev and page 1 both; with 0
     * or 1 page both arrows are hidden.
     */
    private void checkPrev() {
        if (viewPagerAdapter.getCount() > 1) {
            if (mCurrentPage == 0) {
                ivNext.setVisibility(View.VISIBLE);
                ivPrev.setVisibility(View.GONE);
            } else if (mCurrentPage == viewPagerAdapter.getCount() - 1) {
                ivNext.setVisibility(View.GONE);
                ivPrev.setVisibility(View.VISIBLE);
            } else {
                ivNext.setVisibility(View.VISIBLE);
                ivPrev.setVisibility(View.VISIBLE);
            }
        } else {
            ivNext.setVisibility(View.GONE);
            ivPrev.setVisibility(View.GONE);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
