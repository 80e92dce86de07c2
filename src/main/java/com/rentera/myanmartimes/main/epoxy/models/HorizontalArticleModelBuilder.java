/*
 * Declares the chainable configuration calls for the horizontal article model: listeners, ids,
 * layout, span size and the article, image flag and delegate values. Each call returns the
 * builder, so calls can be chained. HorizontalArticleModel_ implements every method by storing the
 * value and returning itself.
 */
package com.rentera.myanmartimes.main.epoxy.models;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.rentera.myanmartimes.data.uivos.ArticleVO;
import com.rentera.myanmartimes.views.model.ArticleDelegate;

/**
 * A builder interface to ease the construction of models using a fluid interface.
 */
public interface HorizontalArticleModelBuilder {
  HorizontalArticleModelBuilder onBind(
      OnModelBoundListener<HorizontalArticleModel_, HorizontalArticleModel.Holder> listener);

  HorizontalArticleModelBuilder onUnbind(
      OnModelUnboundListener<HorizontalArticleModel_, HorizontalArticleModel.Holder> listener);

  HorizontalArticleModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<HorizontalArticleModel_, HorizontalArticleModel.Holder> listener);

  HorizontalArticleModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<HorizontalArticleModel_, HorizontalArticleModel.Holder> listener);

  HorizontalArticleModelBuilder id(long id);

  HorizontalArticleModelBuilder id(long id1, long id2);

  HorizontalArticleModelBuilder id(CharSequence key);

  HorizontalArticleModelBuilder id(CharSequence key, CharSequence... otherKeys);

  HorizontalArticleModelBuilder id(CharSequence key, long id);

  HorizontalArticleModelBuilder id(Number... ids);

  HorizontalArticleModelBuilder layout(int layoutRes);

  HorizontalArticleModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Sets the article shown in the row. The implementing model reports a mutation before it stores
   * the article.
   */
  HorizontalArticleModelBuilder article(ArticleVO vo);

  /**
   * Sets a flag that the model stores and compares in equals, so a different value makes two
   * models unequal.
   */
  HorizontalArticleModelBuilder showImage(boolean showImage);

  /**
   * The model compares the delegate with equals, unlike the listeners. Passing a different
   * delegate object can therefore count as a change.
   */
  HorizontalArticleModelBuilder mDelegate(ArticleDelegate delegate);
}
