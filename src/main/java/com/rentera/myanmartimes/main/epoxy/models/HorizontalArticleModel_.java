/*
 * Extends the horizontal article model with a chainable setter API for an Epoxy controller. It
 * stores an article, a showImage flag and a delegate on the parent, and keeps four optional
 * listeners in its own fields. Each setter reports a change through onMutation and returns this.
 * The bind, unbind and visibility callbacks call the stored listeners, and the pre- and post-bind
 * checks report any change made after addTo. equals and hashCode compare the three values in full
 * but count each listener only as present or absent.
 */
package com.rentera.myanmartimes.main.epoxy.models;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.rentera.myanmartimes.R;
import com.rentera.myanmartimes.data.uivos.ArticleVO;
import com.rentera.myanmartimes.views.model.ArticleDelegate;

public class HorizontalArticleModel_ extends HorizontalArticleModel
    implements GeneratedModel<HorizontalArticleModel.Holder>, HorizontalArticleModelBuilder {
  /**
   * Called from handlePostBind after each bind; null means no callback. Only whether it is set
   * counts in equals and hashCode.
   */
  private OnModelBoundListener<HorizontalArticleModel_, HorizontalArticleModel.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<HorizontalArticleModel_, HorizontalArticleModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<HorizontalArticleModel_, HorizontalArticleModel.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<HorizontalArticleModel_, HorizontalArticleModel.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public HorizontalArticleModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Must follow the parent's addTo, so that the state checked by the bind validation is the
    // state as it was when added.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder,
      final HorizontalArticleModel.Holder holder, final int position) {
    // Before the view is bound, checks that nothing changed since addTo; position is only used in
    // the error report.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final HorizontalArticleModel.Holder holder, final int position) {
    // The listener runs before the final check, so a change the listener makes during bind is also
    // reported.
    if(onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public HorizontalArticleModel_ onBind(
      OnModelBoundListener<HorizontalArticleModel_, HorizontalArticleModel.Holder> listener) {
    // onMutation comes before the field is stored, so a listener set after the model was added is
    // detected. The article, showImage and mDelegate setters follow the same order.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(HorizontalArticleModel.Holder holder) {
    // The parent's unbind runs first, so the listener is told only after the parent's own handling
    // is done.
    super.unbind(holder);
    if(onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public HorizontalArticleModel_ onUnbind(
      OnModelUnboundListener<HorizontalArticleModel_, HorizontalArticleModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, HorizontalArticleModel.Holder holder) {
    // The listener is called before the parent's handling, and it gets the state after this and
    // the holder.
    if(onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public HorizontalArticleModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<HorizontalArticleModel_, HorizontalArticleModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, HorizontalArticleModel.Holder holder) {
    if(onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public HorizontalArticleModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<HorizontalArticleModel_, HorizontalArticleModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public HorizontalArticleModel_ article(ArticleVO vo) {
    // Changing the article counts as a mutation, so setting it after the model was added is caught
    // rather than silently changing a bound row.
    onMutation();
    super.setArticle(vo);
    return this;
  }

  /**
   * A plain getter; reading the article does not count as a mutation.
   */
  public ArticleVO article() {
    return super.getArticle();
  }

  @Override
  public HorizontalArticleModel_ showImage(boolean showImage) {
    // The flag is part of equals and hashCode, so flipping it marks the model as changed.
    onMutation();
    super.setShowImage(showImage);
    return this;
  }

  public boolean showImage() {
    return super.getShowImage();
  }

  @Override
  public HorizontalArticleModel_ mDelegate(ArticleDelegate mDelegate) {
    // The delegate is compared with equals, so a new delegate object makes models unequal unless
    // its equals treats the two as the same.
    onMutation();
    super.setMDelegate(mDelegate);
    return this;
  }

  public ArticleDelegate mDelegate() {
    return super.getMDelegate();
  }

  @Override
  public HorizontalArticleModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HorizontalArticleModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public HorizontalArticleModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public HorizontalArticleModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public HorizontalArticleModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public HorizontalArticleModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public HorizontalArticleModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public HorizontalArticleModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public HorizontalArticleModel_ show() {
    super.show();
    return this;
  }

  @Override
  public HorizontalArticleModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public HorizontalArticleModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected HorizontalArticleModel.Holder createNewHolder(android.view.ViewParent parent) {
    // A new, empty holder for each view; parent is not read.
    return new HorizontalArticleModel.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // The layout used when layout was never called.
    return R.layout.item_new_horizontal;
  }

  @Override
  public HorizontalArticleModel_ reset() {
    // Clears all four listeners, sets the article and delegate to null and showImage to false, and
    // then lets the parent reset its own state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setArticle(null);
    super.setShowImage(false);
    super.setMDelegate(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses instanceof, not a class comparison, so an instance of a subclass can still compare
    // equal.
    if (!(o instanceof HorizontalArticleModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    HorizontalArticleModel_ that = (HorizontalArticleModel_) o;
    // A listener counts only by whether it is set. Models holding different lambdas are still
    // equal, so replacing a listener alone does not mark the row as changed.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Compares articles in a null-safe way: two null articles match, and otherwise the article's
    // equals decides.
    if (getArticle() != null ? !getArticle().equals(that.getArticle()) : that.getArticle() != null) {
      return false;
    }
    if (getShowImage() != that.getShowImage()) {
      return false;
    }
    // Compares delegates with the same null-safe rule as the article. Unlike the listeners, which
    // object is held matters here.
    if (getMDelegate() != null ? !getMDelegate().equals(that.getMDelegate()) : that.getMDelegate() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Follows equals, so equal models get equal hashes. For example, with a parent hash of 5, no
    // listeners, a null article, showImage true and a null delegate: 5, then 155, 4805, 148955,
    // 4617605, 143145755, 4437518406 (which overflows to 142551111) and finally 142551111*31.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getArticle() != null ? getArticle().hashCode() : 0);
    result = 31 * result + (getShowImage() ? 1 : 0);
    result = 31 * result + (getMDelegate() != null ? getMDelegate().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the three stored values first, then appends the parent's text after the closing
    // brace.
    return "HorizontalArticleModel_{"
        + "article=" + getArticle()
        + ", showImage=" + getShowImage()
        + ", mDelegate=" + getMDelegate()
        + "}"
        + super.toString();
  }
}
