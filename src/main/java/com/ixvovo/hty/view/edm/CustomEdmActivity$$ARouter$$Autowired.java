/*
 * Fills a CustomEdmActivity's two provider fields through ARouter. inject casts the target, so
 * passing any other type throws ClassCastException. It then looks up each provider by its route
 * path.
 */
package com.ixvovo.hty.view.edm;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvovo.mmrmbase.provider.BaseBrandInfoProvider;
import com.ixvovo.mmrmbase.provider.BaseCMSSearchProvider;

public class CustomEdmActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CustomEdmActivity substitute = (CustomEdmActivity)target;
    // The activity checks both fields for null before each request, so a load method simply skips
    // its request when the provider here is left unset.
    substitute.searchProvider = (BaseCMSSearchProvider)ARouter.getInstance().build("/cms/CMSSearchProvider").navigation();
    substitute.brandProvider = (BaseBrandInfoProvider)ARouter.getInstance().build("/brand/BrandInfoProvider").navigation();
  }
}
