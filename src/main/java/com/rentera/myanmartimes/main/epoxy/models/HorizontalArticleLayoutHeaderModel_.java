/*
 * Extends the horizontal header model with a chainable setter API for an Epoxy controller. Each
 * setter reports a change through onMutation and returns this, so the model can be configured and
 * added in one expression. Four optional listeners are kept in fields and called from the bind,
 * unbind and visibility callbacks. The pre- and post-bind checks compare the model's state with
 * its state when it was added, so a change made after addTo is reported. equals and hashCode cover
 * the title, and for each listener only whether it is set, so Epoxy's diffing treats models with
 * different listener objects as equal.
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

public class HorizontalArticleLayoutHeaderModel_ extends HorizontalArticleLayoutHeaderModel
    implements GeneratedModel<HorizontalArticleLayoutHeaderModel.Holder>, HorizontalArticleLayoutHeaderModelBuilder {
  /**
   * Called from handlePostBind after each bind; null means no callback. Only whether it is set,
   * not which object it is, counts in equals and hashCode.
   */
  private OnModelBoundListener<HorizontalArticleLayoutHeaderModel_, HorizontalArticleLayoutHeaderModel.Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<HorizontalArticleLayoutHeaderModel_, HorizontalArticleLayoutHeaderModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<HorizontalArticleLayoutHeaderModel_, HorizontalArticleLayoutHeaderModel.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<HorizontalArticleLayoutHeaderModel_, HorizontalArticleLayoutHeaderModel.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public HorizontalArticleLayoutHeaderModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the parent's addTo, so debug validation records the state as it was when added,
    // and the bind checks compare against that snapshot.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder,
      final HorizontalArticleLayoutHeaderModel.Holder holder, final int position) {
    // Before the view is bound, checks that nothing changed between addTo and now; position is
    // only used in the error report.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final HorizontalArticleLayoutHeaderModel.Holder holder,
      final int position) {
    // The listener runs before the second check, so a listener that changes the model during bind
    // is also reported.
    if(onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public HorizontalArticleLayoutHeaderModel_ onBind(
      OnModelBoundListener<HorizontalArticleLayoutHeaderModel_, HorizontalArticleLayoutHeaderModel.Holder> listener) {
    // onMutation comes before the field is stored, so setting a listener after the model was added
    // is detected like any other change. Every setter in this class that changes a field uses the
    // same order.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(HorizontalArticleLayoutHeaderModel.Holder holder) {
    // The parent's unbind runs first, so the listener is told only after the parent's own handling
    // is done.
    super.unbind(holder);
    if(onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public HorizontalArticleLayoutHeaderModel_ onUnbind(
      OnModelUnboundListener<HorizontalArticleLayoutHeaderModel_, HorizontalArticleLayoutHeaderModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      HorizontalArticleLayoutHeaderModel.Holder holder) {
    // The listener gets this, the holder and the state in a different order from this method's
    // parameters, and it runs before the parent's handling.
    if(onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public HorizontalArticleLayoutHeaderModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<HorizontalArticleLayoutHeaderModel_, HorizontalArticleLayoutHeaderModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, HorizontalArticleLayoutHeaderModel.Holder holder) {
    if(onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public HorizontalArticleLayoutHeaderModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<HorizontalArticleLayoutHeaderModel_, HorizontalArticleLayoutHeaderModel.Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public HorizontalArticleLayoutHeaderModel_ title(String title) {
    onMutation();
    super.setTitle(title);
    return this;
  }

  /**
   * A plain getter that shares the setter's name; it does not count as a mutation.
   */
  public String title() {
    return super.getTitle();
  }

  @Override
  public HorizontalArticleLayoutHeaderModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HorizontalArticleLayoutHeaderModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public HorizontalArticleLayoutHeaderModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public HorizontalArticleLayoutHeaderModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public HorizontalArticleLayoutHeaderModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public HorizontalArticleLayoutHeaderModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public HorizontalArticleLayoutHeaderModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public HorizontalArticleLayoutHeaderModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public HorizontalArticleLayoutHeaderModel_ show() {
    super.show();
    return this;
  }

  @Override
  public HorizontalArticleLayoutHeaderModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public HorizontalArticleLayoutHeaderModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected HorizontalArticleLayoutHeaderModel.Holder createNewHolder(android.view.ViewParent parent) {
    return new HorizontalArticleLayoutHeaderModel.Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // The layout used when layout was never called.
    return R.layout.layout_horizontal_header;
  }

  @Override
  public HorizontalArticleLayoutHeaderModel_ reset() {
    // Clears every listener and the title before the parent resets its own state, so a reused
    // instance carries no callbacks from earlier use.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setTitle(null);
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
    if (!(o instanceof HorizontalArticleLayoutHeaderModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    HorizontalArticleLayoutHeaderModel_ that = (HorizontalArticleLayoutHeaderModel_) o;
    // A listener counts only by whether it is set. Two models holding different lambdas are still
    // equal, so replacing a listener alone does not mark the model as changed.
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
    // Compares titles in a null-safe way: two null titles match, and null against a non-null title
    // does not.
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Follows equals: each listener adds 1 or 0 and the title adds its hash, so equal models get
    // equal hashes. For example, with a parent hash of 7, only the bound listener set and a null
    // title: 7*31+1=218, then 6758, 209498, 6494438 and 201327578.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The title comes first, and the parent's own text follows after the closing brace.
    return "HorizontalArticleLayoutHeaderModel_{"
        + "title=" + getTitle()
        + "}"
        + super.toString();
  }
}
