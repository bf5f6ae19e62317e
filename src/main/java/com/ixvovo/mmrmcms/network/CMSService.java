/*
 * Retrofit declaration of the CMS POST endpoints, with relative paths resolved against the
 * Retrofit base URL. Every call takes a signed GeneralSignBody and returns an RxJava Observable of
 * the matching response type. Nothing is sent until that Observable is subscribed.
 */
package com.ixvovo.mmrmcms.network;

import com.ixvovo.mmrmbase.model.backend.cms.CMSListCategoryInformationResponse;
import com.ixvovo.mmrmbase.model.backend.cms.CMSSearchListItemResponse;
import com.ixvovo.mmrmbase.model.backend.cms.MemberMessageInboxResponse;
import com.ixvovo.mmrmbase.model.backend.cms.PublicMessageInboxResponse;
import com.ixvovo.mmrmcms.model.backend.CMSBookPageResponse;
import com.ixvovo.mmrmcms.model.backend.CMSBookResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/** CMS list endpoints; the bodies are signed by CMSAPI. */
public interface CMSService {

    @POST("cms/cms_list_category_information")
    Observable<CMSListCategoryInformationResponse> cmsListCategoryInformation(@Body GeneralSignBody body);

    @POST("cms/search_cms_list_item")
    Observable<CMSSearchListItemResponse> searchCMSListItem(@Body GeneralSignBody body);

    /**
     * Book and page are fetched separately: the book call gives chapters with brief pages, and the
     * page call gives one page's full content.
     */
    @POST("cms/cms_book")
    Observable<CMSBookResponse> cmsBook(@Body GeneralSignBody body);

    @POST("cms/cms_book_page")
    Observable<CMSBookPageResponse> cmsBookPage(@Body GeneralSignBody body);

    @POST("cms/public_message_inbox")
    Observable<PublicMessageInboxResponse> publicMessageInbox(@Body GeneralSignBody body);

    @POST("cms/member_message_inbox")
    Observable<MemberMessageInboxResponse> memberMessageInbox(@Body GeneralSignBody body);
}
