/*
 * Connects a service-area card's root and title views to a
 * ServiceAreaRecyclerAdapter.ListViewHolder and clears them on unbind, which throws if called a
 * second time. The holder's ButterKnife.bind call finds this class by name and runs its
 * constructor.
 */
package com.ixvovo.hty.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hty.app.R;

public class ServiceAreaRecyclerAdapter$ListViewHolder_ViewBinding implements Unbinder {
    private ServiceAreaRecyclerAdapter.ListViewHolder target;

    public ServiceAreaRecyclerAdapter$ListViewHolder_ViewBinding(ServiceAreaRecyclerAdapter.ListViewHolder target, View source) {
        this.target = target;

        // Both lookups throw with the field named if the view is missing or of another type.
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", CardView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ServiceAreaRecyclerAdapter.ListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLayout = null;
        target.mTitle = null;
    }
}
