/*
 * Fills the detail activity's brandInfoProvider field by resolving the "/brand/BrandInfoProvider"
 * route through ARouter and casting the result. It also fetches a SerializationService into its
 * own field.
 */
package com.ixvovo.hty.view.store;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.provider.BaseBrandInfoProvider;

public class CustomStandardStyleStoreDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);

    CustomStandardStyleStoreDetailActivity substitute = (CustomStandardStyleStoreDetailActivity) target;
    // The navigation result can be null, which the activity checks for before loading brand data.
    substitute.brandInfoProvider = (BaseBrandInfoProvider) ARouter.getInstance().build("/brand/BrandInfoProvider").navigation();
  }
}
