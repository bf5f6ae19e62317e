/*
 * Shows a previous/next bar for a book whose chapters are flattened into one ordered page list.
 * setCMSBook fills that list, then setCurrentPage or setCurrentPageNumber marks the shown page,
 * which updates the center label and hides the arrow at either end. Arrow clicks only report the
 * neighbouring page's id and index to the listener. The toolbar's own position changes only when
 * the caller then sets the current page again.
 */
package com.ixvovo.mmrmcms;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.ixvovo.mmrmbase.config.AppConfigProvider;
import com.ixvovo.mmrmcms.model.backend.BookBean;
import com.ixvovo.mmrmcms.model.backend.PageBean;
import com.ixvovo.mmrmnetwork.model.LinkBlockBean;

import com.annimon.stream.IntStream;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

public class CMSPageToolbar extends RelativeLayout {
    /**
     * Pages of every chapter in order; a page's index here is its zero-based page number.
     */
    private List<PageBean> pages = new ArrayList<PageBean>();
    /**
     * Set only by setCurrentPage(PageBean), as is currentPageNumber; both stay 0 until its first
     * call.
     */
    private int currentPageId;
    private int currentPageNumber;
    private ImageView previousButton;
    private ImageView nextButton;
    private TextView centerText;
    private PageControlListener pageControlListener;

    public CMSPageToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Builds the three children in code. The buttons get their ids before the center text's layout
     * rules refer to them, so the label is laid out in the space between the two arrows.
     */
    private void initViews() {
        RelativeLayout.LayoutParams layoutParams;

        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        previousButton = new ImageView(getContext());
        previousButton.setId(R.id.cms_page_toolbar_previous);
        previousButton.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        nextButton = new ImageView(getContext());
        nextButton.setId(R.id.cms_page_toolbar_next);
        nextButton.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, previousButton.getId());
        layoutParams.addRule(RelativeLayout.LEFT_OF, nextButton.getId());
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        int paddingVertical = getResources().getDimensionPixelSize(R.dimen.common_padding_14);
        centerText = new TextView(getContext());
        centerText.setGravity(Gravity.CENTER);
        centerText.setId(R.id.cms_page_toolbar_center);
        centerText.setLayoutParams(layoutParams);
        centerText.setPadding(0, paddingVertical, 0, paddingVertical);

        addView(previousButton);
        addView(nextButton);
        addView(centerText);

        // Does not move the toolbar itself: the listener gets the previous index and its page id,
        // and must call setCurrentPage to update the label and arrows. On the first page the click
        // is ignored.
        previousButton.setOnClickListener(v -> {
            if (currentPageNumber == 0) {
                return;
            }

            int nextPageNumber = currentPageNumber - 1;
            int nextPageId = pages.get(nextPageNumber).getPage_id();

            if (pageControlListener != null) {
                pageControlListener.onPageChanged(nextPageId, nextPageNumber);
            }
        });

        nextButton.setOnClickListener(v -> {
            // Ignored on the last page; otherwise reports index plus one, e.g. at index 3 of 5
            // pages it reports index 4.
            if (currentPageNumber == pages.size() - 1) {
                return;
            }

            int nextPageNumber = currentPageNumber + 1;
            int nextPageId = pages.get(nextPageNumber).getPage_id();

            if (pageControlListener != null) {
                pageControlListener.onPageChanged(nextPageId, nextPageNumber);
            }
        });
    }

    public TextView getCenterText() {
        return centerText;
    }

    public int getCurrentPageId() {
        return currentPageId;
    }

    public int getCurrentPageNumber() {
        return currentPageNumber;
    }

    public ImageView getNextPageButton() {
        return nextButton;
    }

    public ImageView getPreviousPageButton() {
        return previousButton;
    }

    /**
     * Appends each chapter's pages after those already held, keeping chapter order; the list is
     * not cleared first.
     */
    public void setCMSBook(BookBean book) {
        int previousPageSize = pages.size();
        Stream.of(book.getChapters()).forEach(chapter -> pages.addAll(chapter.getPages()));

        if (!pages.isEmpty() && previousPageSize == 1) {
            previousButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        }
    }

    public void setCenterTextTextColor(@ColorInt int color) {
        centerText.setTextColor(color);
    }

    /**
     * A zero id leaves the size unchanged; otherwise the resource is read as whole pixels and
     * applied in pixel units, so it is not scaled a second time.
     */
    public void setCenterTextTextSize(int dimenId) {
        if (dimenId != 0) {
            int dimens = getResources().getDimensionPixelSize(dimenId);
            centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens);
        }
    }

    /**
     * Does nothing when no page has this id; with duplicate ids the first match wins.
     */
    public void setCurrentPage(int pageId) {
        Stream.of(pages)
            .filter(page -> page.getPage_id() == pageId)
            .findFirst()
            .ifPresent(this::setCurrentPage);
    }

    /**
     * The index is found by page id rather than by object, so a page whose id is not in the list
     * gets number -1.
     */
    public void setCurrentPage(PageBean page) {
        currentPageId = page.getPage_id();
        currentPageNumber = IntStream.range(0, pages.size())
            .filter(index -> {
                PageBean current = pages.get(index);

                return current.getPage_id() == currentPageId;
            })
            .findFirst()
            .orElse(-1);

        // A non-empty title on the bottom link block replaces the page counter, and the label is
        // clickable only when that block has links.
        if (!TextUtils.isEmpty(page.getBottom_link_block().getTitle())) {
            centerText.setText(page.getBottom_link_block().getTitle());

            if (!page.getBottom_link_block().getLinks().isEmpty()) {
                centerText.setOnClickListener(v -> {
                    if (pageControlListener != null) {
                        pageControlListener.onLinkBlockClick(page.getBottom_link_block());
                    }
                });
            } else {
                // Clearing matters because the toolbar is reused from page to page and would
                // otherwise keep the previous page's click handler.
                centerText.setOnClickListener(null);
            }
        } else {
            // Shows a one-based position and the total, e.g. index 2 of 5 pages passes 3 and 5 to
            // the configured format string.
            centerText.setText(
                getContext().getString(
                    AppConfigProvider.getInstance().getStringResId("cmspagetoolbar_pagenumber"),
                    (currentPageNumber + 1),
                    pages.size()
                )
            );
            centerText.setOnClickListener(null);
        }

        // With a single page, index 0 is both first and last, so both arrows are hidden.
        if (currentPageNumber == pages.size() - 1) {
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }

        if (currentPageNumber == 0) {
            previousButton.setVisibility(View.INVISIBLE);
        } else {
            previousButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the page at this index; an index outside 0 to size-1 changes nothing.
     */
    public void setCurrentPageNumber(int pageNumber) {
        Stream.of(pages)
            .filterIndexed((index, page) -> index == pageNumber)
            .findFirst()
            .ifPresent(this::setCurrentPage);
    }

    public void setNextPageButtonImage(int imageResId) {
        if (imageResId != 0) {
            nextButton.setImageResource(imageResId);
        }
    }

    public void setPageControlListener(PageControlListener pageControlListener) {
        this.pageControlListener = pageControlListener;
    }

    public void setPreviousPageButtonImage(int imageResId) {
        if (imageResId != 0) {
            previousButton.setImageResource(imageResId);
        }
    }

    /**
     * Implemented by the host screen. onPageChanged asks it to show another page; onLinkBlockClick
     * hands it the current page's bottom link block.
     */
    public interface PageControlListener {
        void onLinkBlockClick(LinkBlockBean linkBlock);

        void onPageChanged(int pageId, int pageNumber);
    }
}
