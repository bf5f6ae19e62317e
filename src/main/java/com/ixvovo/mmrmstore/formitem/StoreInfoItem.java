/*
 * Fills the selected store's card in a form view, finding each view through getView on every call,
 * so the item's view must exist first. The image setters follow two visibility flags: the store
 * image is shown by default, the brand image starts hidden, and a hidden image's URL is never
 * loaded.
 */
package com.ixvovo.mmrmstore.formitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvovo.mmrmbase.helper.ImageHelper;
import com.ixvovo.mmrmstore.R;
import com.ixvovo.wmaformview.item.FormItem;

/** The card of the selected store over the map: name, tel, address, distance and images. */
public class StoreInfoItem extends FormItem {

    private boolean imageVisible = true;
    private boolean brandVisible;

    public StoreInfoItem(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.store_formview_item_store_info;
    }

    public void setStoreName(String text) {
        ((TextView) getView().findViewById(R.id.store_info_name)).setText(text);
    }

    public void setStoreTel(String text) {
        ((TextView) getView().findViewById(R.id.store_info_tel)).setText(text);
    }

    public void setStoreAddress(String text) {
        ((TextView) getView().findViewById(R.id.store_info_address)).setText(text);
    }

    public void setDistanceText(String text) {
        ((TextView) getView().findViewById(R.id.store_info_distance)).setText(text);
    }

    public void setStoreImageUrl(String url) {
        ImageView image = getView().findViewById(R.id.store_info_image);
        image.setVisibility(imageVisible ? View.VISIBLE : View.GONE);
        if (imageVisible) {
            ImageHelper.loadImage(mContext, image, url);
        }
    }

    public void setBrandImageUrl(String url) {
        ImageView image = getView().findViewById(R.id.store_info_brand_image);
        image.setVisibility(brandVisible ? View.VISIBLE : View.GONE);
        if (brandVisible) {
            ImageHelper.loadImage(mContext, image, url);
        }
    }

    /**
     * Only sets visibility: an image skipped while hidden stays empty until its URL setter runs
     * again, so call this before setStoreImageUrl.
     */
    public void setImageVisible(boolean visible) {
        imageVisible = visible;
        getView().findViewById(R.id.store_info_image).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The same rule as setImageVisible, for the brand image, which starts hidden.
     */
    public void setBrandVisible(boolean visible) {
        brandVisible = visible;
        getView().findViewById(R.id.store_info_brand_image).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * setShowStoreImage, setShowBrandImage and setDisplayImageUrl forward their argument
     * unchanged.
     */
    public void setShowStoreImage(boolean visible) {
        setImageVisible(visible);
    }

    public void setShowBrandImage(boolean visible) {
        setBrandVisible(visible);
    }

    public void setDisplayImageUrl(String url) {
        setStoreImageUrl(url);
    }

    public void setItemClickListener(View.OnClickListener listener) {
        // Sets the listener on the card's root view, replacing any earlier one.
        getView().setOnClickListener(listener);
    }
}
