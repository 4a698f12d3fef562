/*
 * Connects MainActivity's view fields to the views in its inflated layout and later releases them,
 * implementing ButterKnife's ViewBinder contract. bind looks up each view by resource id through
 * the supplied Finder, casts it to the field's declared type and stores it on the target. unbind
 * sets the same fields back to null. bind must run after the target's views exist, and the
 * target's fields must be non-private because this class writes them directly from the same
 * package.
 */
package ir.telrovik.passenger.activity;

import android.view.View;

/**
 * The type bound lets one binder serve MainActivity or any subclass of it, since every assignment
 * only touches fields that MainActivity declares.
 */
public class MainActivity$$ViewBinder<T extends ir.telrovik.passenger.activity.MainActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups strictly in sequence with no try or catch, so the first missing or mistyped
   * view throws out of bind. Fields assigned before it stay set and every field after it stays
   * unassigned. The source argument is handed unchanged to every lookup, so the Finder decides
   * where each id is searched.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries each found view from findRequiredView
    // to the assignment below it.
    View view;
    // Each field takes two calls: findRequiredView fails when no view with the id exists, and
    // castView then converts the result to the field's type. Both receive the same id and
    // description, so either failure names the field, here txtEstimatedArrivalDistance.
    view = finder.findRequiredView(source, 2131558618, "field 'txtEstimatedArrivalDistance'");
    target.txtEstimatedArrivalDistance = finder.castView(view, 2131558618, "field 'txtEstimatedArrivalDistance'");
    view = finder.findRequiredView(source, 2131558615, "field 'txtEstimatedArrivalTime'");
    target.txtEstimatedArrivalTime = finder.castView(view, 2131558615, "field 'txtEstimatedArrivalTime'");
    view = finder.findRequiredView(source, 2131558559, "field 'txtDriverName'");
    target.txtDriverName = finder.castView(view, 2131558559, "field 'txtDriverName'");
    view = finder.findRequiredView(source, 2131558610, "field 'txtCalculatedCost'");
    target.txtCalculatedCost = finder.castView(view, 2131558610, "field 'txtCalculatedCost'");
    view = finder.findRequiredView(source, 2131558560, "field 'txtCarType'");
    target.txtCarType = finder.castView(view, 2131558560, "field 'txtCarType'");
    view = finder.findRequiredView(source, 2131558561, "field 'txtCarColor'");
    target.txtCarColor = finder.castView(view, 2131558561, "field 'txtCarColor'");
    // The four plate fields are bound one by one with separate ids, so each must exist in the
    // layout on its own; removing any one of them breaks bind even if the others remain.
    view = finder.findRequiredView(source, 2131558555, "field 'txtCarPlate1'");
    target.txtCarPlate1 = finder.castView(view, 2131558555, "field 'txtCarPlate1'");
    view = finder.findRequiredView(source, 2131558556, "field 'txtCarPlate2'");
    target.txtCarPlate2 = finder.castView(view, 2131558556, "field 'txtCarPlate2'");
    view = finder.findRequiredView(source, 2131558557, "field 'txtCarPlate3'");
    target.txtCarPlate3 = finder.castView(view, 2131558557, "field 'txtCarPlate3'");
    view = finder.findRequiredView(source, 2131558558, "field 'txtCarPlate4'");
    target.txtCarPlate4 = finder.castView(view, 2131558558, "field 'txtCarPlate4'");
    // From here the order of lookups follows the field list rather than the id values, which jump
    // around. Nothing depends on this order, because each lookup only reads from source and writes
    // one field.
    view = finder.findRequiredView(source, 2131558626, "field 'lnrCall'");
    target.lnrCall = finder.castView(view, 2131558626, "field 'lnrCall'");
    view = finder.findRequiredView(source, 2131558624, "field 'lnrCancel'");
    target.lnrCancel = finder.castView(view, 2131558624, "field 'lnrCancel'");
    view = finder.findRequiredView(source, 2131558622, "field 'lnrTripEnd'");
    target.lnrTripEnd = finder.castView(view, 2131558622, "field 'lnrTripEnd'");
    view = finder.findRequiredView(source, 2131558619, "field 'lnrTaxiLocation'");
    target.lnrTaxiLocation = finder.castView(view, 2131558619, "field 'lnrTaxiLocation'");
    view = finder.findRequiredView(source, 2131558632, "field 'lnrShare'");
    target.lnrShare = finder.castView(view, 2131558632, "field 'lnrShare'");
    view = finder.findRequiredView(source, 2131558608, "field 'txtTripCode'");
    target.txtTripCode = finder.castView(view, 2131558608, "field 'txtTripCode'");
    view = finder.findRequiredView(source, 2131558629, "field 'txtMessageToDriver'");
    target.txtMessageToDriver = finder.castView(view, 2131558629, "field 'txtMessageToDriver'");
    // Button fields use the same required lookup. No click listeners are attached anywhere in this
    // binder, so any click handling has to be wired elsewhere.
    view = finder.findRequiredView(source, 2131558699, "field 'btnTaxiInfo'");
    target.btnTaxiInfo = finder.castView(view, 2131558699, "field 'btnTaxiInfo'");
    view = finder.findRequiredView(source, 2131558549, "field 'btnCancelRadar'");
    target.btnCancelRadar = finder.castView(view, 2131558549, "field 'btnCancelRadar'");
    view = finder.findRequiredView(source, 2131558541, "field 'btnLoginRegister'");
    target.btnLoginRegister = finder.castView(view, 2131558541, "field 'btnLoginRegister'");
    view = finder.findRequiredView(source, 2131558697, "field 'btnUserInfo'");
    target.btnUserInfo = finder.castView(view, 2131558697, "field 'btnUserInfo'");
    view = finder.findRequiredView(source, 2131558694, "field 'txtLogout'");
    target.txtLogout = finder.castView(view, 2131558694, "field 'txtLogout'");
    // castView's target type is inferred from the field being assigned, so changing a field's
    // declared type changes the cast without touching this line; a mismatch only shows up at run
    // time.
    view = finder.findRequiredView(source, 2131558565, "field 'srcText'");
    target.srcText = finder.castView(view, 2131558565, "field 'srcText'");
    view = finder.findRequiredView(source, 2131558570, "field 'dstText'");
    target.dstText = finder.castView(view, 2131558570, "field 'dstText'");
    view = finder.findRequiredView(source, 2131558592, "field 'btnDst'");
    target.btnDst = finder.castView(view, 2131558592, "field 'btnDst'");
    view = finder.findRequiredView(source, 2131558593, "field 'btnSrc'");
    target.btnSrc = finder.castView(view, 2131558593, "field 'btnSrc'");
    view = finder.findRequiredView(source, 2131558594, "field 'lnrSubmitRequest'");
    target.lnrSubmitRequest = finder.castView(view, 2131558594, "field 'lnrSubmitRequest'");
    view = finder.findRequiredView(source, 2131558604, "field 'lnrSubmitted'");
    target.lnrSubmitted = finder.castView(view, 2131558604, "field 'lnrSubmitted'");
    view = finder.findRequiredView(source, 2131558551, "field 'relativSubmittedTaxiInfo'");
    target.relativSubmittedTaxiInfo = finder.castView(view, 2131558551, "field 'relativSubmittedTaxiInfo'");
    view = finder.findRequiredView(source, 2131558605, "field 'lnrSubmittedInfo'");
    target.lnrSubmittedInfo = finder.castView(view, 2131558605, "field 'lnrSubmittedInfo'");
    view = finder.findRequiredView(source, 2131558692, "field 'lnrUser'");
    target.lnrUser = finder.castView(view, 2131558692, "field 'lnrUser'");
    view = finder.findRequiredView(source, 2131558577, "field 'lnrSrdDst'");
    target.lnrSrdDst = finder.castView(view, 2131558577, "field 'lnrSrdDst'");
    view = finder.findRequiredView(source, 2131558628, "field 'lnrShowMessage'");
    target.lnrShowMessage = finder.castView(view, 2131558628, "field 'lnrShowMessage'");
    view = finder.findRequiredView(source, 2131558630, "field 'lnrBill'");
    target.lnrBill = finder.castView(view, 2131558630, "field 'lnrBill'");
    // Layout containers such as drawerLayout go through the same required lookup, so they too must
    // carry the ids used here.
    view = finder.findRequiredView(source, 2131558543, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, 2131558543, "field 'drawerLayout'");
    view = finder.findRequiredView(source, 2131558547, "field 'imgRadar'");
    target.imgRadar = finder.castView(view, 2131558547, "field 'imgRadar'");
    view = finder.findRequiredView(source, 2131558548, "field 'txtSearchingNearTaxi'");
    target.txtSearchingNearTaxi = finder.castView(view, 2131558548, "field 'txtSearchingNearTaxi'");
    view = finder.findRequiredView(source, 2131558552, "field 'imgCircleDriverPic'");
    target.imgCircleDriverPic = finder.castView(view, 2131558552, "field 'imgCircleDriverPic'");
    view = finder.findRequiredView(source, 2131558550, "field 'imgMarker'");
    target.imgMarker = finder.castView(view, 2131558550, "field 'imgMarker'");
    view = finder.findRequiredView(source, 2131558597, "field 'txtFinalPriceValue'");
    target.txtFinalPriceValue = finder.castView(view, 2131558597, "field 'txtFinalPriceValue'");
    view = finder.findRequiredView(source, 2131558596, "field 'txtCalculatedPriceValue'");
    target.txtCalculatedPriceValue = finder.castView(view, 2131558596, "field 'txtCalculatedPriceValue'");
    // viewSplitter is the only field stored without castView. This works because findRequiredView
    // already returns a View, so the field must be declared with a type a View can be assigned to.
    view = finder.findRequiredView(source, 2131558567, "field 'viewSplitter'");
    target.viewSplitter = view;
    // Lookups return to the cast pattern. The pairs txtFlagO with srcLayout and txtFlagCheckered
    // with dstLayout are bound independently, so none relies on another having been bound first.
    view = finder.findRequiredView(source, 2131558564, "field 'txtFlagO'");
    target.txtFlagO = finder.castView(view, 2131558564, "field 'txtFlagO'");
    view = finder.findRequiredView(source, 2131558563, "field 'srcLayout'");
    target.srcLayout = finder.castView(view, 2131558563, "field 'srcLayout'");
    view = finder.findRequiredView(source, 2131558562, "field 'src_dst_linear_layout'");
    target.src_dst_linear_layout = finder.castView(view, 2131558562, "field 'src_dst_linear_layout'");
    view = finder.findRequiredView(source, 2131558573, "field 'lnrZoom'");
    target.lnrZoom = finder.castView(view, 2131558573, "field 'lnrZoom'");
    view = finder.findRequiredView(source, 2131558569, "field 'txtFlagCheckered'");
    target.txtFlagCheckered = finder.castView(view, 2131558569, "field 'txtFlagCheckered'");
    view = finder.findRequiredView(source, 2131558568, "field 'dstLayout'");
    target.dstLayout = finder.castView(view, 2131558568, "field 'dstLayout'");
    view = finder.findRequiredView(source, 2131558606, "field 'lnrTaxiDistance'");
    target.lnrTaxiDistance = finder.castView(view, 2131558606, "field 'lnrTaxiDistance'");
    view = finder.findRequiredView(source, 2131558566, "field 'txtAddFavoriteSrc'");
    target.txtAddFavoriteSrc = finder.castView(view, 2131558566, "field 'txtAddFavoriteSrc'");
    view = finder.findRequiredView(source, 2131558571, "field 'txtAddFavoriteDst'");
    target.txtAddFavoriteDst = finder.castView(view, 2131558571, "field 'txtAddFavoriteDst'");
    // Icon fields such as txtTaxiIcon and their matching fields such as txtTaxi are bound
    // separately and far apart. Renaming or removing one means editing both its bind line and its
    // unbind line.
    view = finder.findRequiredView(source, 2131558590, "field 'txtTaxiIcon'");
    target.txtTaxiIcon = finder.castView(view, 2131558590, "field 'txtTaxiIcon'");
    view = finder.findRequiredView(source, 2131558587, "field 'txtFemaleIcon'");
    target.txtFemaleIcon = finder.castView(view, 2131558587, "field 'txtFemaleIcon'");
    view = finder.findRequiredView(source, 2131558620, "field 'txtTaxiLocation'");
    target.txtTaxiLocation = finder.castView(view, 2131558620, "field 'txtTaxiLocation'");
    view = finder.findRequiredView(source, 2131558633, "field 'txtShare'");
    target.txtShare = finder.castView(view, 2131558633, "field 'txtShare'");
    view = finder.findRequiredView(source, 2131558631, "field 'txtBill'");
    target.txtBill = finder.castView(view, 2131558631, "field 'txtBill'");
    view = finder.findRequiredView(source, 2131558572, "field 'txtMessage'");
    target.txtMessage = finder.castView(view, 2131558572, "field 'txtMessage'");
    view = finder.findRequiredView(source, 2131558627, "field 'txtCall'");
    target.txtCall = finder.castView(view, 2131558627, "field 'txtCall'");
    view = finder.findRequiredView(source, 2131558625, "field 'txtCancel'");
    target.txtCancel = finder.castView(view, 2131558625, "field 'txtCancel'");
    view = finder.findRequiredView(source, 2131558623, "field 'txtTripEnd'");
    target.txtTripEnd = finder.castView(view, 2131558623, "field 'txtTripEnd'");
    view = finder.findRequiredView(source, 2131558545, "field 'txtMenu'");
    target.txtMenu = finder.castView(view, 2131558545, "field 'txtMenu'");
    view = finder.findRequiredView(source, 2131558576, "field 'txtMyLocation'");
    target.txtMyLocation = finder.castView(view, 2131558576, "field 'txtMyLocation'");
    view = finder.findRequiredView(source, 2131558584, "field 'txtVanIcon'");
    target.txtVanIcon = finder.castView(view, 2131558584, "field 'txtVanIcon'");
    view = finder.findRequiredView(source, 2131558581, "field 'txtMotorcycleIcon'");
    target.txtMotorcycleIcon = finder.castView(view, 2131558581, "field 'txtMotorcycleIcon'");
    view = finder.findRequiredView(source, 2131558591, "field 'txtTaxi'");
    target.txtTaxi = finder.castView(view, 2131558591, "field 'txtTaxi'");
    view = finder.findRequiredView(source, 2131558588, "field 'txtFemale'");
    target.txtFemale = finder.castView(view, 2131558588, "field 'txtFemale'");
    view = finder.findRequiredView(source, 2131558585, "field 'txtVan'");
    target.txtVan = finder.castView(view, 2131558585, "field 'txtVan'");
    view = finder.findRequiredView(source, 2131558582, "field 'txtMotorcycle'");
    target.txtMotorcycle = finder.castView(view, 2131558582, "field 'txtMotorcycle'");
    view = finder.findRequiredView(source, 2131558601, "field 'txtSelectedServiceType'");
    target.txtSelectedServiceType = finder.castView(view, 2131558601, "field 'txtSelectedServiceType'");
    view = finder.findRequiredView(source, 2131558600, "field 'txtSelectedServiceTypeIcon'");
    target.txtSelectedServiceTypeIcon = finder.castView(view, 2131558600, "field 'txtSelectedServiceTypeIcon'");
    // Nothing in this binder writes text or state into any view; it only stores references, so
    // each field's view keeps whatever content the layout gave it.
    view = finder.findRequiredView(source, 2131558578, "field 'txtOnlineTaxiCount'");
    target.txtOnlineTaxiCount = finder.castView(view, 2131558578, "field 'txtOnlineTaxiCount'");
    view = finder.findRequiredView(source, 2131558544, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, 2131558544, "field 'coordinatorLayout'");
    // txtUser is the last lookup, so it stays unassigned if any earlier lookup throws.
    view = finder.findRequiredView(source, 2131558696, "field 'txtUser'");
    target.txtUser = finder.castView(view, 2131558696, "field 'txtUser'");
  }

  /**
   * Releases the references so the target no longer holds views. It does no lookups and cannot
   * fail on missing views, and calling it twice just writes null again.
   */
  @Override public void unbind(T target) {
    // Each field bound above is cleared here in the same order. A field added to bind without a
    // matching line here would keep its view after unbind.
    target.txtEstimatedArrivalDistance = null;
    target.txtEstimatedArrivalTime = null;
    target.txtDriverName = null;
    target.txtCalculatedCost = null;
    target.txtCarType = null;
    target.txtCarColor = null;
    target.txtCarPlate1 = null;
    target.txtCarPlate2 = null;
    target.txtCarPlate3 = null;
    target.txtCarPlate4 = null;
    target.lnrCall = null;
    target.lnrCancel = null;
    target.lnrTripEnd = null;
    target.lnrTaxiLocation = null;
    target.lnrShare = null;
    target.txtTripCode = null;
    target.txtMessageToDriver = null;
    target.btnTaxiInfo = null;
    target.btnCancelRadar = null;
    target.btnLoginRegister = null;
    target.btnUserInfo = null;
    target.txtLogout = null;
    target.srcText = null;
    target.dstText = null;
    target.btnDst = null;
    target.btnSrc = null;
    target.lnrSubmitRequest = null;
    target.lnrSubmitted = null;
    target.relativSubmittedTaxiInfo = null;
    target.lnrSubmittedInfo = null;
    target.lnrUser = null;
    target.lnrSrdDst = null;
    target.lnrShowMessage = null;
    target.lnrBill = null;
    target.drawerLayout = null;
    target.imgRadar = null;
    target.txtSearchingNearTaxi = null;
    target.imgCircleDriverPic = null;
    target.imgMarker = null;
    target.txtFinalPriceValue = null;
    target.txtCalculatedPriceValue = null;
    // viewSplitter is cleared like the cast fields even though it was bound without a cast.
    target.viewSplitter = null;
    target.txtFlagO = null;
    target.srcLayout = null;
    target.src_dst_linear_layout = null;
    target.lnrZoom = null;
    target.txtFlagCheckered = null;
    target.dstLayout = null;
    target.lnrTaxiDistance = null;
    target.txtAddFavoriteSrc = null;
    target.txtAddFavoriteDst = null;
    target.txtTaxiIcon = null;
    target.txtFemaleIcon = null;
    target.txtTaxiLocation = null;
    target.txtShare = null;
    target.txtBill = null;
    target.txtMessage = null;
    target.txtCall = null;
    target.txtCancel = null;
    target.txtTripEnd = null;
    target.txtMenu = null;
    target.txtMyLocation = null;
    target.txtVanIcon = null;
    target.txtMotorcycleIcon = null;
    target.txtTaxi = null;
    target.txtFemale = null;
    target.txtVan = null;
    target.txtMotorcycle = null;
    target.txtSelectedServiceType = null;
    target.txtSelectedServiceTypeIcon = null;
    target.txtOnlineTaxiCount = null;
    target.coordinatorLayout = null;
    // After this line every field that bind writes is null, so target code that touches them after
    // unbind sees null rather than a stale view.
    target.txtUser = null;
  }
}
