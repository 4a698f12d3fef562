/*
 * Copies the delayed autocomplete field, the search progress bar and the saved-address
 * RecyclerView into DialogLocationSearch's three fields. Any missing view throws during bind, and
 * unbind clears all three fields.
 */
package ir.telrovik.passenger.activity;

import android.view.View;

import butterknife.ButterKnife;

public class DialogLocationSearch$$ViewBinder<T extends DialogLocationSearch> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558678, "field 'geo_autocomplete'");
    target.geo_autocomplete = finder.castView(view, 2131558678, "field 'geo_autocomplete'");
    view = finder.findRequiredView(source, 2131558679, "field 'progressSearching'");
    target.progressSearching = finder.castView(view, 2131558679, "field 'progressSearching'");
    view = finder.findRequiredView(source, 2131558680, "field 'recycleSearch'");
    target.recycleSearch = finder.castView(view, 2131558680, "field 'recycleSearch'");
  }

  @Override public void unbind(T target) {
    target.geo_autocomplete = null;
    target.progressSearching = null;
    target.recycleSearch = null;
  }
}
