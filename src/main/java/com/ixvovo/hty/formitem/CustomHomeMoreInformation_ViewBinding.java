/*
 * Binds the four views of a CustomHomeMoreInformation item onto its fields and clears them again
 * on unbind. The constructor looks up each id in the given view with Utils.findRequiredViewAsType,
 * which fails with an exception if a view is missing or has another type. unbind nulls the stored
 * target before the fields, so it can run only once per binding.
 */
package com.ixvovo.hty.formitem;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hty.app.R;

/**
 * screen - form item view class.
 */
public class CustomHomeMoreInformation_ViewBinding implements Unbinder
{
    /**
     * store form item view instance.
     */
    private CustomHomeMoreInformation target;

    /**
     * instantiate form item view binding.
     *
     * @param tar form item view container
     * @param view item view container
     */
    public CustomHomeMoreInformation_ViewBinding(CustomHomeMoreInformation tar, View view)
    {
        target = tar;
        target.mRootLayout = Utils.findRequiredViewAsType(view, R.id.root_layout, "field 'mRootLayout'", ConstraintLayout.class);
        // The title id is read from butterknife.R, while the other three ids come from
        // com.hty.app.R.
        target.mTitle = Utils.findRequiredViewAsType(view, butterknife.R.id.title, "field 'mTitle'", TextView.class);
        target.mBtnReadMore = Utils.findRequiredViewAsType(view, R.id.btn_read_more, "field 'mBtnReadMore'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.more_info_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    /**
     * release form item view instance.
     */
    @Override
    public void unbind()
    {
        // The target is copied to a local so that the field can be nulled first. Any later unbind
        // then finds null and throws.
        final CustomHomeMoreInformation tar = target;
        if(tar == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        tar.mRootLayout = null;
        tar.mTitle = null;
        tar.mBtnReadMore = null;
        tar.mRecyclerView = null;
    }
}
