package modules.core.point.cache;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.R;
import com.ixvovo.mmrmbase.provider.BasePointInfoProvider;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;

import java.util.HashSet;
import java.util.List;

/** The kinds of points by id, as the point provider (provider_point) keeps them. */
public class PointInformationCache {

    private static final PointInformationCache INSTANCE = new PointInformationCache();

    public static PointInformationCache getInstance() {
        return INSTANCE;
    }

    public void getCacheInformation(Context context, List<Integer> ids, InformationDataCallback<PointInformationResponseBean> callback) {
        BasePointInfoProvider provider = (BasePointInfoProvider) ARouter.getInstance().build(context.getString(R.string.provider_point)).navigation();
        provider.getPointInformation(new HashSet<>(ids), callback);
    }
}
