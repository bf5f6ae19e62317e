/*
 * Connects CustomMyPointDetailActivity to its layout. The constructor finds each required view by
 * id, casts it and stores it in the activity's fields, then attaches a debounced click listener to
 * the bottom button that calls infoClick. unbind undoes this by clearing the fields and the
 * listener.
 */
package com.ixvovo.hty.view.point;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.hty.app.R;

public class CustomMyPointDetailActivity_ViewBinding implements Unbinder {
      private CustomMyPointDetailActivity target;

      private View bottomButton;

      public CustomMyPointDetailActivity_ViewBinding(CustomMyPointDetailActivity target, View source) {
            this.target = target;

            // findRequiredViewAsType throws, naming the quoted field, when the id is missing or
            // has another view type. A mismatched layout therefore fails at bind time.
            target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
            target.mPointName = Utils.findRequiredViewAsType(source, R.id.point_title, "field 'mPointName'", TextView.class);
            target.mPointAmount = Utils.findRequiredViewAsType(source, R.id.point_point, "field 'mPointAmount'", TextView.class);

            target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
            target.mPointList = Utils.findRequiredViewAsType(source, R.id.point_list, "field 'mPointList'", RecyclerView.class);

            target.mExpireDate = Utils.findRequiredViewAsType(source, R.id.expiring_date, "field 'mExpireDate'", TextView.class);
            target.mExpirePoint = Utils.findRequiredViewAsType(source, R.id.expiring_point, "field 'mExpirePoint'", TextView.class);

            bottomButton = Utils.findRequiredView(source, R.id.bottom_button, "method 'infoClick'");
            // DebouncingOnClickListener drops rapid repeat clicks, which limits duplicate config
            // lookups from infoClick.
            bottomButton.setOnClickListener(new DebouncingOnClickListener() {
                  @Override
                  public void doClick(View v) {
                        target.infoClick();
                  }
            });

      }

      @Override
      public void unbind() {
            CustomMyPointDetailActivity t = this.target;
            // target is cleared on the first unbind, so a second call throws.
            if (t == null) {
                  throw new IllegalStateException("Bindings already cleared.");
            } else {
                  this.target = null;
                  t.mAppBarLayout = null;
                  t.mPointName = null;
                  t.mPointAmount = null;

                  t.mSwipeRefreshLayout = null;
                  t.mPointList = null;

                  t.mExpireDate = null;
                  t.mExpirePoint = null;

                  // The listener is removed so the button no longer points back to the activity.
                  this.bottomButton.setOnClickListener(null);
                  this.bottomButton = null;
            }
      }
}
