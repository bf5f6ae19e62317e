/*
 * Binds a CMS search result to a recycler row that shows only its feature image in a rounded
 * ticket view, and forwards row clicks by adapter position.
 */
package com.ixvovo.hty.widget;

import android.view.View;
import android.widget.ImageView;

import com.hty.app.R;
import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemBean;
import com.ixvovo.mmrmbase.widget.TicketImageView;
import com.ixvovo.mmrmbrand.widget.BaseViewHolder;
import com.ixvovo.mmrmbrand.widget.OnRecyclerItemClickListener;

public class CmsSearchListViewHolder extends BaseViewHolder<CMSSearchListItemBean, OnRecyclerItemClickListener>
{
    TicketImageView ticketImage;

    public CmsSearchListViewHolder(View itemView, OnRecyclerItemClickListener listener)
    {
        super(itemView, listener);
        initView();
    }

    private void initView()
    {
        ticketImage = itemView.findViewById(R.id.photo);

        ticketImage.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Corners are masked with the common_padding_5 dimension in pixels, after the image is set
        // to center-crop so it fills the ticket shape.
        ticketImage.setMaskCorner(ticketImage.getContext().getResources().getDimensionPixelSize(R.dimen.common_padding_5));
        if(getListener() != null)
        {
            // The click listener is attached only if one was given at construction; the position
            // is read at click time, so it is the row's current adapter position.
            itemView.setOnClickListener(view -> getListener().onItemClick(getAdapterPosition()));
        }
    }

    @Override
    public void onBind(CMSSearchListItemBean cmsListItemBean)
    {
        ImageHelper.loadImageWithCorner(
                itemView.getContext(),
                ticketImage.getImageView(),
                cmsListItemBean.getFeature_image().getUrl());
    }
}
