/*
 * Binds the gallery screen's view tree to typed final fields, so callers reach each view without
 * looking it up themselves. An instance comes from one of the two inflate methods, which inflate
 * the activity_galery layout and hand its root to bind, or from bind called directly on a root
 * that is already inflated. bind finds every required view by id under that root in a fixed order
 * and builds the object only when all forty are present; otherwise it throws, naming the first id
 * it could not find. After construction no field changes, and getRoot returns the FrameLayout that
 * bind received.
 */
package ru.elvaNex.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.mobile.ads.banner.BannerAdView;

import ru.elvaNex.filemanager.R;

/**
 * Holds the views of the gallery screen layout: the head with its buttons, one refresh layout, list
 * and empty text for each of the main, albums, album and favourites modes, the menu panels with
 * their backdrop, and the banner.
 */
public final class ActivityGaleryBinding implements ViewBinding {
  /**
   * Top-level view of the layout, typed FrameLayout because bind casts the root to that type.
   * getRoot hands it back so the caller can install the whole tree in one step.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The banner is only located here, never configured; the ProgressBar after it is bound from
   * adLoading_ActGalery, and any showing or hiding of either is left to the caller.
   */
  @NonNull
  public final BannerAdView adBannerActGalery;

  @NonNull
  public final ProgressBar adLoadingActGalery;

  /**
   * These head buttons are plain ImageViews, like butMenu, butNewAlbum and butShare further down;
   * no listener is set in this class, so clicks do nothing until the holder of the binding
   * attaches them.
   */
  @NonNull
  public final ImageView butAlbumsActGalery;

  @NonNull
  public final ImageView butDelActGalery;

  @NonNull
  public final ImageView butFavorsActGalery;

  @NonNull
  public final ImageView butMenuActGallery;

  @NonNull
  public final TextView butMenuChangeAlbumActGallery;

  @NonNull
  public final TextView butMenuInfoActGallery;

  /**
   * The five LinearLayouts numbered 2 to 6 are separate views from the ImageViews ivMenuLayout2 to
   * ivMenuLayout6 further down; each of the ten is looked up by its own id.
   */
  @NonNull
  public final LinearLayout butMenuLayout2ActGallery;

  @NonNull
  public final LinearLayout butMenuLayout3ActGallery;

  @NonNull
  public final LinearLayout butMenuLayout4ActGallery;

  @NonNull
  public final LinearLayout butMenuLayout5ActGallery;

  @NonNull
  public final LinearLayout butMenuLayout6ActGallery;

  @NonNull
  public final TextView butMenuOpenWithActGallery;

  @NonNull
  public final TextView butMenuRemoveFavorActGallery;

  @NonNull
  public final TextView butMenuRenameActGallery;

  @NonNull
  public final TextView butMenuTypeLayActGallery;

  @NonNull
  public final ImageView butNewAlbumActGalery;

  @NonNull
  public final ImageView butShareActGalery;

  @NonNull
  public final ImageView ivMenuLayout2ActGallery;

  @NonNull
  public final ImageView ivMenuLayout3ActGallery;

  @NonNull
  public final ImageView ivMenuLayout4ActGallery;

  @NonNull
  public final ImageView ivMenuLayout5ActGallery;

  @NonNull
  public final ImageView ivMenuLayout6ActGallery;

  /**
   * Declared as plain View, so any view class under layMenuBack_ActGallery is accepted; without a
   * cast, only View members such as visibility and click listeners are reachable through it.
   */
  @NonNull
  public final View layMenuBackActGallery;

  @NonNull
  public final LinearLayout layMenuLayoutActGallery;

  @NonNull
  public final LinearLayout layMenuMainActGallery;

  /**
   * The four refresh layouts and the four RecyclerViews after them are found independently by id.
   * bind therefore needs all eight in the layout, whether or not each list sits inside its refresh
   * layout.
   */
  @NonNull
  public final SwipeRefreshLayout layRvAlbumActGalery;

  @NonNull
  public final SwipeRefreshLayout layRvAlbumsActGalery;

  @NonNull
  public final SwipeRefreshLayout layRvFavorsActGalery;

  @NonNull
  public final SwipeRefreshLayout layRvMainActGalery;

  @NonNull
  public final RecyclerView rvAlbumActGalery;

  @NonNull
  public final RecyclerView rvAlbumsActGalery;

  @NonNull
  public final RecyclerView rvFavorsActGalery;

  @NonNull
  public final RecyclerView rvMainActGalery;

  /**
   * The field names follow the _ActMain ids they are bound from, for example
   * R.id.tvAlbumEmpty_ActMain, even though these views sit in the gallery layout. Renaming a field
   * without its id, or the reverse, breaks the match that bind relies on.
   */
  @NonNull
  public final TextView tvAlbumEmptyActMain;

  @NonNull
  public final TextView tvAlbumsEmptyActMain;

  @NonNull
  public final TextView tvFavorsEmptyActMain;

  @NonNull
  public final TextView tvMainActGalery;

  @NonNull
  public final TextView tvMainEmptyActMain;

  private ActivityGaleryBinding(@NonNull FrameLayout rootView,
      @NonNull BannerAdView adBannerActGalery, @NonNull ProgressBar adLoadingActGalery,
      @NonNull ImageView butAlbumsActGalery, @NonNull ImageView butDelActGalery,
      @NonNull ImageView butFavorsActGalery, @NonNull ImageView butMenuActGallery,
      @NonNull TextView butMenuChangeAlbumActGallery, @NonNull TextView butMenuInfoActGallery,
      @NonNull LinearLayout butMenuLayout2ActGallery,
      @NonNull LinearLayout butMenuLayout3ActGallery,
      @NonNull LinearLayout butMenuLayout4ActGallery,
      @NonNull LinearLayout butMenuLayout5ActGallery,
      @NonNull LinearLayout butMenuLayout6ActGallery, @NonNull TextView butMenuOpenWithActGallery,
      @NonNull TextView butMenuRemoveFavorActGallery, @NonNull TextView butMenuRenameActGallery,
      @NonNull TextView butMenuTypeLayActGallery, @NonNull ImageView butNewAlbumActGalery,
      @NonNull ImageView butShareActGalery, @NonNull ImageView ivMenuLayout2ActGallery,
      @NonNull ImageView ivMenuLayout3ActGallery, @NonNull ImageView ivMenuLayout4ActGallery,
      @NonNull ImageView ivMenuLayout5ActGallery, @NonNull ImageView ivMenuLayout6ActGallery,
      @NonNull View layMenuBackActGallery, @NonNull LinearLayout layMenuLayoutActGallery,
      @NonNull LinearLayout layMenuMainActGallery, @NonNull SwipeRefreshLayout layRvAlbumActGalery,
      @NonNull SwipeRefreshLayout layRvAlbumsActGalery,
      @NonNull SwipeRefreshLayout layRvFavorsActGalery,
      @NonNull SwipeRefreshLayout layRvMainActGalery, @NonNull RecyclerView rvAlbumActGalery,
      @NonNull RecyclerView rvAlbumsActGalery, @NonNull RecyclerView rvFavorsActGalery,
      @NonNull RecyclerView rvMainActGalery, @NonNull TextView tvAlbumEmptyActMain,
      @NonNull TextView tvAlbumsEmptyActMain, @NonNull TextView tvFavorsEmptyActMain,
      @NonNull TextView tvMainActGalery, @NonNull TextView tvMainEmptyActMain) {
    // Each field stores a reference to the live view in the tree, so a change made through a field
    // shows on screen directly; no view is copied or wrapped.
    this.rootView = rootView;
    this.adBannerActGalery = adBannerActGalery;
    this.adLoadingActGalery = adLoadingActGalery;
    this.butAlbumsActGalery = butAlbumsActGalery;
    this.butDelActGalery = butDelActGalery;
    this.butFavorsActGalery = butFavorsActGalery;
    this.butMenuActGallery = butMenuActGallery;
    this.butMenuChangeAlbumActGallery = butMenuChangeAlbumActGallery;
    this.butMenuInfoActGallery = butMenuInfoActGallery;
    this.butMenuLayout2ActGallery = butMenuLayout2ActGallery;
    this.butMenuLayout3ActGallery = butMenuLayout3ActGallery;
    this.butMenuLayout4ActGallery = butMenuLayout4ActGallery;
    this.butMenuLayout5ActGallery = butMenuLayout5ActGallery;
    this.butMenuLayout6ActGallery = butMenuLayout6ActGallery;
    this.butMenuOpenWithActGallery = butMenuOpenWithActGallery;
    this.butMenuRemoveFavorActGallery = butMenuRemoveFavorActGallery;
    this.butMenuRenameActGallery = butMenuRenameActGallery;
    this.butMenuTypeLayActGallery = butMenuTypeLayActGallery;
    this.butNewAlbumActGalery = butNewAlbumActGalery;
    this.butShareActGalery = butShareActGalery;
    this.ivMenuLayout2ActGallery = ivMenuLayout2ActGallery;
    this.ivMenuLayout3ActGallery = ivMenuLayout3ActGallery;
    this.ivMenuLayout4ActGallery = ivMenuLayout4ActGallery;
    this.ivMenuLayout5ActGallery = ivMenuLayout5ActGallery;
    this.ivMenuLayout6ActGallery = ivMenuLayout6ActGallery;
    this.layMenuBackActGallery = layMenuBackActGallery;
    this.layMenuLayoutActGallery = layMenuLayoutActGallery;
    this.layMenuMainActGallery = layMenuMainActGallery;
    this.layRvAlbumActGalery = layRvAlbumActGalery;
    this.layRvAlbumsActGalery = layRvAlbumsActGalery;
    this.layRvFavorsActGalery = layRvFavorsActGalery;
    this.layRvMainActGalery = layRvMainActGalery;
    this.rvAlbumActGalery = rvAlbumActGalery;
    this.rvAlbumsActGalery = rvAlbumsActGalery;
    this.rvFavorsActGalery = rvFavorsActGalery;
    this.rvMainActGalery = rvMainActGalery;
    this.tvAlbumEmptyActMain = tvAlbumEmptyActMain;
    this.tvAlbumsEmptyActMain = tvAlbumsEmptyActMain;
    this.tvFavorsEmptyActMain = tvFavorsEmptyActMain;
    this.tvMainActGalery = tvMainActGalery;
    this.tvMainEmptyActMain = tvMainEmptyActMain;
  }

  /**
   * Required by ViewBinding. Every call returns the same FrameLayout that bind received, never a
   * new view.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container
   * and the caller must place it.
   */
  @NonNull
  public static ActivityGaleryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent is allowed here only because attachToParent is passed as false.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true, the root is added through
   * parent.addView, and a null parent throws a NullPointerException there.
   */
  @NonNull
  public static ActivityGaleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot lets a given parent supply layout params without adding the
    // view. It also makes inflate return the layout's own FrameLayout rather than the parent,
    // which the cast in bind depends on.
    View root = inflater.inflate(R.layout.activity_galery, parent, false);
    if (attachToParent) {
      // addView without an index puts the root after any children parent already has.
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view throws only after the root has
    // already been attached to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry all forty ids. The view itself must be a FrameLayout,
   * because the cast in the final constructor call throws ClassCastException otherwise, and that
   * happens only after every lookup has succeeded.
   */
  @NonNull
  public static ActivityGaleryBinding bind(@NonNull View rootView) {
    // The first lookup that returns null breaks out of the block with id still naming that view.
    int id;
    missingId: {
      // Lookups follow the order of the constructor's parameters, so the id reported on failure is
      // the first missing one in that order. If adBanner_ActGalery and rvMain_ActGalery are both
      // absent, only adBanner_ActGalery is named.
      id = R.id.adBanner_ActGalery;
      // findChildViewById searches below rootView, not rootView itself, and its generic result
      // takes the type of the local variable. A view with the right id but another class therefore
      // fails with ClassCastException on this kind of line instead of yielding null.
      BannerAdView adBannerActGalery = ViewBindings.findChildViewById(rootView, id);
      if (adBannerActGalery == null) {
        break missingId;
      }

      id = R.id.adLoading_ActGalery;
      ProgressBar adLoadingActGalery = ViewBindings.findChildViewById(rootView, id);
      if (adLoadingActGalery == null) {
        break missingId;
      }

      id = R.id.butAlbums_ActGalery;
      ImageView butAlbumsActGalery = ViewBindings.findChildViewById(rootView, id);
      if (butAlbumsActGalery == null) {
        break missingId;
      }

      id = R.id.butDel_ActGalery;
      ImageView butDelActGalery = ViewBindings.findChildViewById(rootView, id);
      if (butDelActGalery == null) {
        break missingId;
      }

      id = R.id.butFavors_ActGalery;
      ImageView butFavorsActGalery = ViewBindings.findChildViewById(rootView, id);
      if (butFavorsActGalery == null) {
        break missingId;
      }

      id = R.id.butMenu_ActGallery;
      ImageView butMenuActGallery = ViewBindings.findChildViewById(rootView, id);
      if (butMenuActGallery == null) {
        break missingId;
      }

      id = R.id.butMenuChangeAlbum_ActGallery;
      TextView butMenuChangeAlbumActGallery = ViewBindings.findChildViewById(rootView, id);
      if (butMenuChangeAlbumActGallery == null) {
        break missingId;
      }

      id = R.id.butMenuInfo_ActGallery;
      TextView butMenuInfoActGallery = ViewBindings.findChildViewById(rootView, id);
      if (butMenuInfoActGallery == null) {
        break missingId;
      }

      id = R.id.butMenuLayout2_ActGallery;
      LinearLayout butMenuLayout2ActGallery = ViewBindings.findChildViewById(rootView, id);
      if (butMenuLayout2ActGallery == null) {
        break missingId;
      }

      id = R.id.butMenuLayout3_ActGallery;
      LinearLayout butMenuLayout3ActGallery = ViewBindings.findChildViewById(rootView, id);
      if (butMenuLayout3ActGallery == null) {
        break missingId;
      }

      id = R.id.butMenuLayout4_ActGallery;
      LinearLayout butMenuLayout4ActGallery = ViewBindings.findChildViewById(rootView, id);
      if (butMenuLayout4ActGallery == null) {
        break missingId;
      }

      id = R.id.butMenuLayout5_ActGallery;
      LinearLayout butMenuLayout5ActGallery = ViewBindings.findChildViewById(rootView, id);
      if (butMenuLayout5ActGallery == null) {
        break missingId;
      }

      id = R.id.butMenuLayout6_ActGallery;
      LinearLayout butMenuLayout6ActGallery = ViewBindings.findChildViewById(rootView, id);
      if (butMenuLayout6ActGallery == null) {
        break missingId;
      }

      id = R.id.butMenuOpenWith_ActGallery;
      TextView butMenuOpenWithActGallery = ViewBindings.findChildViewById(rootView, id);
      if (butMenuOpenWithActGallery == null) {
        break missingId;
      }

      id = R.id.butMenuRemoveFavor_ActGallery;
      TextView butMenuRemoveFavorActGallery = ViewBindings.findChildViewById(rootView, id);
      if (butMenuRemoveFavorActGallery == null) {
        break missingId;
      }

      id = R.id.butMenuRename_ActGallery;
      TextView butMenuRenameActGallery = ViewBindings.findChildViewById(rootView, id);
      if (butMenuRenameActGallery == null) {
        break missingId;
      }

      id = R.id.butMenuTypeLay_ActGallery;
      TextView butMenuTypeLayActGallery = ViewBindings.findChildViewById(rootView, id);
      if (butMenuTypeLayActGallery == null) {
        break missingId;
      }

      id = R.id.butNewAlbum_ActGalery;
      ImageView butNewAlbumActGalery = ViewBindings.findChildViewById(rootView, id);
      if (butNewAlbumActGalery == null) {
        break missingId;
      }

      id = R.id.butShare_ActGalery;
      ImageView butShareActGalery = ViewBindings.findChildViewById(rootView, id);
      if (butShareActGalery == null) {
        break missingId;
      }

      id = R.id.ivMenuLayout2_ActGallery;
      ImageView ivMenuLayout2ActGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLayout2ActGallery == null) {
        break missingId;
      }

      id = R.id.ivMenuLayout3_ActGallery;
      ImageView ivMenuLayout3ActGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLayout3ActGallery == null) {
        break missingId;
      }

      id = R.id.ivMenuLayout4_ActGallery;
      ImageView ivMenuLayout4ActGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLayout4ActGallery == null) {
        break missingId;
      }

      id = R.id.ivMenuLayout5_ActGallery;
      ImageView ivMenuLayout5ActGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLayout5ActGallery == null) {
        break missingId;
      }

      id = R.id.ivMenuLayout6_ActGallery;
      ImageView ivMenuLayout6ActGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLayout6ActGallery == null) {
        break missingId;
      }

      id = R.id.layMenuBack_ActGallery;
      // The only lookup here with no type check beyond View, so it can fail only when the id is
      // absent.
      View layMenuBackActGallery = ViewBindings.findChildViewById(rootView, id);
      if (layMenuBackActGallery == null) {
        break missingId;
      }

      id = R.id.layMenuLayout_ActGallery;
      LinearLayout layMenuLayoutActGallery = ViewBindings.findChildViewById(rootView, id);
      if (layMenuLayoutActGallery == null) {
        break missingId;
      }

      id = R.id.layMenuMain_ActGallery;
      LinearLayout layMenuMainActGallery = ViewBindings.findChildViewById(rootView, id);
      if (layMenuMainActGallery == null) {
        break missingId;
      }

      id = R.id.layRvAlbum_ActGalery;
      SwipeRefreshLayout layRvAlbumActGalery = ViewBindings.findChildViewById(rootView, id);
      if (layRvAlbumActGalery == null) {
        break missingId;
      }

      id = R.id.layRvAlbums_ActGalery;
      SwipeRefreshLayout layRvAlbumsActGalery = ViewBindings.findChildViewById(rootView, id);
      if (layRvAlbumsActGalery == null) {
        break missingId;
      }

      id = R.id.layRvFavors_ActGalery;
      SwipeRefreshLayout layRvFavorsActGalery = ViewBindings.findChildViewById(rootView, id);
      if (layRvFavorsActGalery == null) {
        break missingId;
      }

      id = R.id.layRvMain_ActGalery;
      SwipeRefreshLayout layRvMainActGalery = ViewBindings.findChildViewById(rootView, id);
      if (layRvMainActGalery == null) {
        break missingId;
      }

      id = R.id.rvAlbum_ActGalery;
      RecyclerView rvAlbumActGalery = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbumActGalery == null) {
        break missingId;
      }

      id = R.id.rvAlbums_ActGalery;
      RecyclerView rvAlbumsActGalery = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbumsActGalery == null) {
        break missingId;
      }

      id = R.id.rvFavors_ActGalery;
      RecyclerView rvFavorsActGalery = ViewBindings.findChildViewById(rootView, id);
      if (rvFavorsActGalery == null) {
        break missingId;
      }

      id = R.id.rvMain_ActGalery;
      RecyclerView rvMainActGalery = ViewBindings.findChildViewById(rootView, id);
      if (rvMainActGalery == null) {
        break missingId;
      }

      id = R.id.tvAlbumEmpty_ActMain;
      TextView tvAlbumEmptyActMain = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumEmptyActMain == null) {
        break missingId;
      }

      id = R.id.tvAlbumsEmpty_ActMain;
      TextView tvAlbumsEmptyActMain = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumsEmptyActMain == null) {
        break missingId;
      }

      id = R.id.tvFavorsEmpty_ActMain;
      TextView tvFavorsEmptyActMain = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorsEmptyActMain == null) {
        break missingId;
      }

      id = R.id.tvMain_ActGalery;
      TextView tvMainActGalery = ViewBindings.findChildViewById(rootView, id);
      if (tvMainActGalery == null) {
        break missingId;
      }

      id = R.id.tvMainEmpty_ActMain;
      TextView tvMainEmptyActMain = ViewBindings.findChildViewById(rootView, id);
      if (tvMainEmptyActMain == null) {
        break missingId;
      }

      // Reached only when all forty lookups returned a view; this return leaves bind before the
      // throw, which can be reached only through a break.
      return new ActivityGaleryBinding((FrameLayout) rootView, adBannerActGalery,
          adLoadingActGalery, butAlbumsActGalery, butDelActGalery, butFavorsActGalery,
          butMenuActGallery, butMenuChangeAlbumActGallery, butMenuInfoActGallery,
          butMenuLayout2ActGallery, butMenuLayout3ActGallery, butMenuLayout4ActGallery,
          butMenuLayout5ActGallery, butMenuLayout6ActGallery, butMenuOpenWithActGallery,
          butMenuRemoveFavorActGallery, butMenuRenameActGallery, butMenuTypeLayActGallery,
          butNewAlbumActGalery, butShareActGalery, ivMenuLayout2ActGallery, ivMenuLayout3ActGallery,
          ivMenuLayout4ActGallery, ivMenuLayout5ActGallery, ivMenuLayout6ActGallery,
          layMenuBackActGallery, layMenuLayoutActGallery, layMenuMainActGallery,
          layRvAlbumActGalery, layRvAlbumsActGalery, layRvFavorsActGalery, layRvMainActGalery,
          rvAlbumActGalery, rvAlbumsActGalery, rvFavorsActGalery, rvMainActGalery,
          tvAlbumEmptyActMain, tvAlbumsEmptyActMain, tvFavorsEmptyActMain, tvMainActGalery,
          tvMainEmptyActMain);
    }
    // id still holds the id whose lookup failed, because each step assigns it before searching.
    // getResourceName turns it into a name of the form package:id/entry, ending in
    // id/tvMainEmpty_ActMain when only that last view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException rather than a dedicated type. The
    // resource name appears only in the message, after the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
