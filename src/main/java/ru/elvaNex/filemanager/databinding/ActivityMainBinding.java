/*
 * Binds the main screen's view tree to typed final fields, so callers reach each view without
 * looking it up themselves. The two inflate methods inflate the activity_main layout and pass its
 * root to bind, or a caller can run bind on a root it already has. bind finds each of the
 * thirty-two required views by id under that root in a fixed order and builds the object only when
 * all are present; otherwise it throws, naming the first missing id. After construction no field
 * changes, and getRoot returns the FrameLayout that bind received.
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
 * Holds the views of the main screen layout: the disk, service, favourites and recent lists, the
 * menu panels with their backdrop, and the banner. The menus lie over the content in the root
 * FrameLayout and are shown and hidden by MainActivity.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Top-level view of the layout, typed FrameLayout because bind casts the root to that type.
   * getRoot returns it so the whole tree can be installed at once.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only located here; neither the banner nor the ProgressBar after it is configured or shown by
   * this class.
   */
  @NonNull
  public final BannerAdView adBannerActMain;

  @NonNull
  public final ProgressBar adLoadingActMain;

  @NonNull
  public final ImageView butMenuActMain;

  /**
   * The menu entries from here to butMenuSettings are TextViews. No listener is set on them here,
   * so the holder of the binding must attach any behaviour.
   */
  @NonNull
  public final TextView butMenuDeleteActMain;

  @NonNull
  public final TextView butMenuInfoActMain;

  /**
   * The LinearLayouts numbered 3 to 6 are separate views from the ImageViews ivMenuLayout3 to
   * ivMenuLayout6. butMenuLayoutActMain, which has no number, is a TextView rather than a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout butMenuLayout3ActMain;

  @NonNull
  public final LinearLayout butMenuLayout4ActMain;

  @NonNull
  public final LinearLayout butMenuLayout5ActMain;

  @NonNull
  public final LinearLayout butMenuLayout6ActMain;

  @NonNull
  public final TextView butMenuLayoutActMain;

  @NonNull
  public final TextView butMenuOpenToFolderActMain;

  @NonNull
  public final TextView butMenuOpenWithActMain;

  @NonNull
  public final TextView butMenuRemoveActMain;

  @NonNull
  public final TextView butMenuSendActMain;

  @NonNull
  public final TextView butMenuSettingsActMain;

  @NonNull
  public final ImageView ivMenuLayout3ActMain;

  @NonNull
  public final ImageView ivMenuLayout4ActMain;

  @NonNull
  public final ImageView ivMenuLayout5ActMain;

  @NonNull
  public final ImageView ivMenuLayout6ActMain;

  /**
   * Declared as plain View, so any view class under layBackMenu_ActMain is accepted. Without a
   * cast, only View members such as visibility and listeners are reachable.
   */
  @NonNull
  public final View layBackMenuActMain;

  /**
   * The favourites, recent and services LinearLayouts are found by their own ids, apart from the
   * RecyclerViews rvFavourites, rvRecent and rvServices. The layout needs both each section layout
   * and its list.
   */
  @NonNull
  public final LinearLayout layFavouritesActMain;

  @NonNull
  public final LinearLayout layMenuLayoutActMain;

  @NonNull
  public final LinearLayout layMenuMainActMain;

  @NonNull
  public final LinearLayout layRecentActMain;

  /**
   * The recent section is the only one among these fields with a refresh layout, a progress bar
   * and an empty text. The disks list has no section layout bound at all.
   */
  @NonNull
  public final SwipeRefreshLayout layReloadRecentActMain;

  @NonNull
  public final LinearLayout layServicesActMain;

  @NonNull
  public final ProgressBar progressRecentActMain;

  @NonNull
  public final RecyclerView rvDisksActMain;

  @NonNull
  public final RecyclerView rvFavouritesActMain;

  @NonNull
  public final RecyclerView rvRecentActMain;

  @NonNull
  public final RecyclerView rvServicesActMain;

  @NonNull
  public final TextView tvRecentEmptyActMain;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull BannerAdView adBannerActMain,
      @NonNull ProgressBar adLoadingActMain, @NonNull ImageView butMenuActMain,
      @NonNull TextView butMenuDeleteActMain, @NonNull TextView butMenuInfoActMain,
      @NonNull LinearLayout butMenuLayout3ActMain, @NonNull LinearLayout butMenuLayout4ActMain,
      @NonNull LinearLayout butMenuLayout5ActMain, @NonNull LinearLayout butMenuLayout6ActMain,
      @NonNull TextView butMenuLayoutActMain, @NonNull TextView butMenuOpenToFolderActMain,
      @NonNull TextView butMenuOpenWithActMain, @NonNull TextView butMenuRemoveActMain,
      @NonNull TextView butMenuSendActMain, @NonNull TextView butMenuSettingsActMain,
      @NonNull ImageView ivMenuLayout3ActMain, @NonNull ImageView ivMenuLayout4ActMain,
      @NonNull ImageView ivMenuLayout5ActMain, @NonNull ImageView ivMenuLayout6ActMain,
      @NonNull View layBackMenuActMain, @NonNull LinearLayout layFavouritesActMain,
      @NonNull LinearLayout layMenuLayoutActMain, @NonNull LinearLayout layMenuMainActMain,
      @NonNull LinearLayout layRecentActMain, @NonNull SwipeRefreshLayout layReloadRecentActMain,
      @NonNull LinearLayout layServicesActMain, @NonNull ProgressBar progressRecentActMain,
      @NonNull RecyclerView rvDisksActMain, @NonNull RecyclerView rvFavouritesActMain,
      @NonNull RecyclerView rvRecentActMain, @NonNull RecyclerView rvServicesActMain,
      @NonNull TextView tvRecentEmptyActMain) {
    // The fields keep references to the live views, so anything set through them, such as
    // visibility or adapters, shows on screen directly.
    this.rootView = rootView;
    this.adBannerActMain = adBannerActMain;
    this.adLoadingActMain = adLoadingActMain;
    this.butMenuActMain = butMenuActMain;
    this.butMenuDeleteActMain = butMenuDeleteActMain;
    this.butMenuInfoActMain = butMenuInfoActMain;
    this.butMenuLayout3ActMain = butMenuLayout3ActMain;
    this.butMenuLayout4ActMain = butMenuLayout4ActMain;
    this.butMenuLayout5ActMain = butMenuLayout5ActMain;
    this.butMenuLayout6ActMain = butMenuLayout6ActMain;
    this.butMenuLayoutActMain = butMenuLayoutActMain;
    this.butMenuOpenToFolderActMain = butMenuOpenToFolderActMain;
    this.butMenuOpenWithActMain = butMenuOpenWithActMain;
    this.butMenuRemoveActMain = butMenuRemoveActMain;
    this.butMenuSendActMain = butMenuSendActMain;
    this.butMenuSettingsActMain = butMenuSettingsActMain;
    this.ivMenuLayout3ActMain = ivMenuLayout3ActMain;
    this.ivMenuLayout4ActMain = ivMenuLayout4ActMain;
    this.ivMenuLayout5ActMain = ivMenuLayout5ActMain;
    this.ivMenuLayout6ActMain = ivMenuLayout6ActMain;
    this.layBackMenuActMain = layBackMenuActMain;
    this.layFavouritesActMain = layFavouritesActMain;
    this.layMenuLayoutActMain = layMenuLayoutActMain;
    this.layMenuMainActMain = layMenuMainActMain;
    this.layRecentActMain = layRecentActMain;
    this.layReloadRecentActMain = layReloadRecentActMain;
    this.layServicesActMain = layServicesActMain;
    this.progressRecentActMain = progressRecentActMain;
    this.rvDisksActMain = rvDisksActMain;
    this.rvFavouritesActMain = rvFavouritesActMain;
    this.rvRecentActMain = rvRecentActMain;
    this.rvServicesActMain = rvServicesActMain;
    this.tvRecentEmptyActMain = tvRecentEmptyActMain;
  }

  /**
   * Required by ViewBinding. It returns the same FrameLayout on every call.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container, and the caller must place it.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true, parent.addView is called, and
   * a null parent throws a NullPointerException there.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root rather than the parent, which
    // the FrameLayout cast in bind needs. A given parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Appends the root after any children parent already holds.
      parent.addView(root);
    }
    // A missing view is detected only after any attach, so a failed bind can leave the root inside
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry the thirty-two ids. The root must be a FrameLayout,
   * because otherwise the cast in the constructor call throws ClassCastException, and that happens
   * only after all lookups have passed.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The first lookup that returns null breaks out of the block with id still naming that view.
    int id;
    missingId: {
      // Lookups follow the constructor's parameter order. If adBanner_ActMain and
      // tvRecentEmpty_ActMain are both absent, only adBanner_ActMain is reported.
      id = R.id.adBanner_ActMain;
      // The generic result of findChildViewById takes the type of the local variable. A view found
      // under this id but of another class fails with ClassCastException on the assignment instead
      // of returning null.
      BannerAdView adBannerActMain = ViewBindings.findChildViewById(rootView, id);
      if (adBannerActMain == null) {
        break missingId;
      }

      id = R.id.adLoading_ActMain;
      ProgressBar adLoadingActMain = ViewBindings.findChildViewById(rootView, id);
      if (adLoadingActMain == null) {
        break missingId;
      }

      id = R.id.butMenu_ActMain;
      ImageView butMenuActMain = ViewBindings.findChildViewById(rootView, id);
      if (butMenuActMain == null) {
        break missingId;
      }

      id = R.id.butMenuDelete_ActMain;
      TextView butMenuDeleteActMain = ViewBindings.findChildViewById(rootView, id);
      if (butMenuDeleteActMain == null) {
        break missingId;
      }

      id = R.id.butMenuInfo_ActMain;
      TextView butMenuInfoActMain = ViewBindings.findChildViewById(rootView, id);
      if (butMenuInfoActMain == null) {
        break missingId;
      }

      id = R.id.butMenuLayout3_ActMain;
      LinearLayout butMenuLayout3ActMain = ViewBindings.findChildViewById(rootView, id);
      if (butMenuLayout3ActMain == null) {
        break missingId;
      }

      id = R.id.butMenuLayout4_ActMain;
      LinearLayout butMenuLayout4ActMain = ViewBindings.findChildViewById(rootView, id);
      if (butMenuLayout4ActMain == null) {
        break missingId;
      }

      id = R.id.butMenuLayout5_ActMain;
      LinearLayout butMenuLayout5ActMain = ViewBindings.findChildViewById(rootView, id);
      if (butMenuLayout5ActMain == null) {
        break missingId;
      }

      id = R.id.butMenuLayout6_ActMain;
      LinearLayout butMenuLayout6ActMain = ViewBindings.findChildViewById(rootView, id);
      if (butMenuLayout6ActMain == null) {
        break missingId;
      }

      id = R.id.butMenuLayout_ActMain;
      TextView butMenuLayoutActMain = ViewBindings.findChildViewById(rootView, id);
      if (butMenuLayoutActMain == null) {
        break missingId;
      }

      id = R.id.butMenuOpenToFolder_ActMain;
      TextView butMenuOpenToFolderActMain = ViewBindings.findChildViewById(rootView, id);
      if (butMenuOpenToFolderActMain == null) {
        break missingId;
      }

      id = R.id.butMenuOpenWith_ActMain;
      TextView butMenuOpenWithActMain = ViewBindings.findChildViewById(rootView, id);
      if (butMenuOpenWithActMain == null) {
        break missingId;
      }

      id = R.id.butMenuRemove_ActMain;
      TextView butMenuRemoveActMain = ViewBindings.findChildViewById(rootView, id);
      if (butMenuRemoveActMain == null) {
        break missingId;
      }

      id = R.id.butMenuSend_ActMain;
      TextView butMenuSendActMain = ViewBindings.findChildViewById(rootView, id);
      if (butMenuSendActMain == null) {
        break missingId;
      }

      id = R.id.butMenuSettings_ActMain;
      TextView butMenuSettingsActMain = ViewBindings.findChildViewById(rootView, id);
      if (butMenuSettingsActMain == null) {
        break missingId;
      }

      id = R.id.ivMenuLayout3_ActMain;
      ImageView ivMenuLayout3ActMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLayout3ActMain == null) {
        break missingId;
      }

      id = R.id.ivMenuLayout4_ActMain;
      ImageView ivMenuLayout4ActMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLayout4ActMain == null) {
        break missingId;
      }

      id = R.id.ivMenuLayout5_ActMain;
      ImageView ivMenuLayout5ActMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLayout5ActMain == null) {
        break missingId;
      }

      id = R.id.ivMenuLayout6_ActMain;
      ImageView ivMenuLayout6ActMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLayout6ActMain == null) {
        break missingId;
      }

      id = R.id.layBackMenu_ActMain;
      // Typed as View, so this lookup can fail only when the id is absent.
      View layBackMenuActMain = ViewBindings.findChildViewById(rootView, id);
      if (layBackMenuActMain == null) {
        break missingId;
      }

      id = R.id.layFavourites_ActMain;
      LinearLayout layFavouritesActMain = ViewBindings.findChildViewById(rootView, id);
      if (layFavouritesActMain == null) {
        break missingId;
      }

      id = R.id.layMenuLayout_ActMain;
      LinearLayout layMenuLayoutActMain = ViewBindings.findChildViewById(rootView, id);
      if (layMenuLayoutActMain == null) {
        break missingId;
      }

      id = R.id.layMenuMain_ActMain;
      LinearLayout layMenuMainActMain = ViewBindings.findChildViewById(rootView, id);
      if (layMenuMainActMain == null) {
        break missingId;
      }

      id = R.id.layRecent_ActMain;
      LinearLayout layRecentActMain = ViewBindings.findChildViewById(rootView, id);
      if (layRecentActMain == null) {
        break missingId;
      }

      id = R.id.layReloadRecent_ActMain;
      SwipeRefreshLayout layReloadRecentActMain = ViewBindings.findChildViewById(rootView, id);
      if (layReloadRecentActMain == null) {
        break missingId;
      }

      id = R.id.layServices_ActMain;
      LinearLayout layServicesActMain = ViewBindings.findChildViewById(rootView, id);
      if (layServicesActMain == null) {
        break missingId;
      }

      id = R.id.progressRecent_ActMain;
      ProgressBar progressRecentActMain = ViewBindings.findChildViewById(rootView, id);
      if (progressRecentActMain == null) {
        break missingId;
      }

      id = R.id.rvDisks_ActMain;
      RecyclerView rvDisksActMain = ViewBindings.findChildViewById(rootView, id);
      if (rvDisksActMain == null) {
        break missingId;
      }

      id = R.id.rvFavourites_ActMain;
      RecyclerView rvFavouritesActMain = ViewBindings.findChildViewById(rootView, id);
      if (rvFavouritesActMain == null) {
        break missingId;
      }

      id = R.id.rvRecent_ActMain;
      RecyclerView rvRecentActMain = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentActMain == null) {
        break missingId;
      }

      id = R.id.rvServices_ActMain;
      RecyclerView rvServicesActMain = ViewBindings.findChildViewById(rootView, id);
      if (rvServicesActMain == null) {
        break missingId;
      }

      id = R.id.tvRecentEmpty_ActMain;
      TextView tvRecentEmptyActMain = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentEmptyActMain == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; this return leaves bind before the throw,
      // which can be reached only through a break.
      return new ActivityMainBinding((FrameLayout) rootView, adBannerActMain, adLoadingActMain,
          butMenuActMain, butMenuDeleteActMain, butMenuInfoActMain, butMenuLayout3ActMain,
          butMenuLayout4ActMain, butMenuLayout5ActMain, butMenuLayout6ActMain, butMenuLayoutActMain,
          butMenuOpenToFolderActMain, butMenuOpenWithActMain, butMenuRemoveActMain,
          butMenuSendActMain, butMenuSettingsActMain, ivMenuLayout3ActMain, ivMenuLayout4ActMain,
          ivMenuLayout5ActMain, ivMenuLayout6ActMain, layBackMenuActMain, layFavouritesActMain,
          layMenuLayoutActMain, layMenuMainActMain, layRecentActMain, layReloadRecentActMain,
          layServicesActMain, progressRecentActMain, rvDisksActMain, rvFavouritesActMain,
          rvRecentActMain, rvServicesActMain, tvRecentEmptyActMain);
    }
    // id holds the failing id, because each step sets it before searching. The name comes back as
    // package:id/entry, for example ending in id/rvDisks_ActMain when that view is the first
    // missing one.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException carrying the resource name after the fixed prefix; no
    // other detail about the layout is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
