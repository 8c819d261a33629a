/*
 * Holds typed references to the views of the explorer screen layout, so callers never look views
 * up by ID themselves. An instance comes from either inflate overload, which builds the tree from
 * R.layout.activity_explorer and hands its root to bind, or from calling bind on a tree the caller
 * already has. bind looks up each required child by resource ID in a fixed order and stops at the
 * first one that is absent, throwing a NullPointerException that names it. When all are found, it
 * passes them to the private constructor, which stores them in final fields. After that the
 * binding only returns what it stored and does not search the tree again.
 */
package ru.elvaNex.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.mobile.ads.banner.BannerAdView;

import ru.elvaNex.filemanager.R;

/**
 * Instances exist only through bind, because the constructor is private. All fields are final, so
 * a binding stays tied to the tree it was built from, and a newly inflated layout needs a new
 * binding.
 */
public final class ActivityExplorerBinding implements ViewBinding {
  /**
   * Top of the bound tree and the value returned by getRoot. bind casts the view it receives to
   * RelativeLayout, so the layout's root element must be that type or binding fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A BannerAdView from the Yandex Mobile Ads SDK, looked up under R.id.adBanner_ActExp. This
   * class only stores the reference, so ad loading and any listeners are left to the caller.
   */
  @NonNull
  public final BannerAdView adBannerActExp;

  /**
   * Found by R.id.adLay_ActExp. Its declared type must match the layout element, because the
   * checked cast happens at the assignment inside bind, not inside the lookup helper.
   */
  @NonNull
  public final RelativeLayout adLayActExp;

  /**
   * Distinct from progress1ActExp and progress2ActExp: it comes from its own ID, and a view
   * carries a single ID, so the three references always point at three separate ProgressBar
   * objects.
   */
  @NonNull
  public final ProgressBar adLoadingActExp;

  /**
   * This and the other but-prefixed image fields are AppCompatImageView references, not
   * ImageButton. Nothing in this binding sets click listeners or state, so all interaction has to
   * be wired up by the caller.
   */
  @NonNull
  public final AppCompatImageView butBackActExp;

  @NonNull
  public final AppCompatImageView butCopyActExp;

  @NonNull
  public final AppCompatImageView butCutActExp;

  @NonNull
  public final AppCompatImageView butDeleteActExp;

  @NonNull
  public final AppCompatImageView butInsertActExp;

  @NonNull
  public final AppCompatImageView butMenuActExp;

  /**
   * The butMenu fields are TextView references despite the prefix. A Button in the layout would
   * still pass the cast, since Button extends TextView, but an ImageView would not. A change like
   * that needs the field, the constructor parameter and the local in bind updated together.
   */
  @NonNull
  public final TextView butMenuAddToFavorActExp;

  @NonNull
  public final TextView butMenuChangeLayActExp;

  @NonNull
  public final TextView butMenuHiddenNoShowActExp;

  @NonNull
  public final TextView butMenuHiddenShowActExp;

  @NonNull
  public final TextView butMenuInfoActExp;

  /**
   * Layout entries exist for the suffixes 1, 3, 4, 5 and 6 only, matching the IDs bind looks up.
   * Code that picks these fields by number must not expect a 2.
   */
  @NonNull
  public final TextView butMenuLayout1ActExp;

  @NonNull
  public final TextView butMenuLayout3ActExp;

  @NonNull
  public final TextView butMenuLayout4ActExp;

  @NonNull
  public final TextView butMenuLayout5ActExp;

  @NonNull
  public final TextView butMenuLayout6ActExp;

  @NonNull
  public final TextView butMenuMoreInfoHideActExp;

  @NonNull
  public final TextView butMenuMoreInfoShowActExp;

  @NonNull
  public final TextView butMenuNewFolderActExp;

  @NonNull
  public final TextView butMenuOpenWithActExp;

  @NonNull
  public final TextView butMenuRenameActExp;

  @NonNull
  public final TextView butMenuSearchActExp;

  @NonNull
  public final TextView butMenuShowToFolderActExp;

  /**
   * Four sort entries with the suffixes Date, Name, Size and Type. Each has a matching icon field
   * ivMenuSort… and a container layMenuSort…. The three sets share suffixes but are independent
   * references, so keeping them in step is up to the caller.
   */
  @NonNull
  public final TextView butMenuSortDateActExp;

  @NonNull
  public final TextView butMenuSortNameActExp;

  @NonNull
  public final TextView butMenuSortSizeActExp;

  @NonNull
  public final TextView butMenuSortTypeActExp;

  @NonNull
  public final TextView butMenuSortingActExp;

  @NonNull
  public final TextView butMenuSplitActExp;

  @NonNull
  public final TextView butMenuUnzipActExp;

  @NonNull
  public final TextView butMenuZippingActExp;

  /**
   * butProtect1ActExp and butProtect2ActExp are the only fields typed android.widget.Button. A
   * layout element of a plain TextView or another non-Button class under these IDs fails the cast
   * in bind.
   */
  @NonNull
  public final Button butProtect1ActExp;

  @NonNull
  public final Button butProtect2ActExp;

  @NonNull
  public final AppCompatImageView butSearchActExp;

  @NonNull
  public final AppCompatImageView butSendActExp;

  @NonNull
  public final AppCompatImageView butSplitActExp;

  /**
   * checkCount1ActExp and checkCount2ActExp are separate widgets with separate IDs. Toggling one
   * changes nothing on the other unless the caller links them.
   */
  @NonNull
  public final CheckBox checkCount1ActExp;

  @NonNull
  public final CheckBox checkCount2ActExp;

  @NonNull
  public final EditText etSearch1ActExp;

  @NonNull
  public final EditText etSearch2ActExp;

  /**
   * Icon fields numbered 1, 3, 4, 5 and 6, like the text entries above. Each is its own view, so
   * keeping an icon consistent with its text entry is the caller's job.
   */
  @NonNull
  public final AppCompatImageView ivMenuLayout1ActExp;

  @NonNull
  public final AppCompatImageView ivMenuLayout3ActExp;

  @NonNull
  public final AppCompatImageView ivMenuLayout4ActExp;

  @NonNull
  public final AppCompatImageView ivMenuLayout5ActExp;

  @NonNull
  public final AppCompatImageView ivMenuLayout6ActExp;

  @NonNull
  public final AppCompatImageView ivMenuSortDateActExp;

  @NonNull
  public final AppCompatImageView ivMenuSortNameActExp;

  @NonNull
  public final AppCompatImageView ivMenuSortSizeActExp;

  @NonNull
  public final AppCompatImageView ivMenuSortTypeActExp;

  @NonNull
  public final AppCompatImageView ivWay1ActExp;

  @NonNull
  public final AppCompatImageView ivWay2ActExp;

  /**
   * From here on come the container fields. As ViewGroups, hiding one also hides its children. The
   * binding records no parent–child relation between its fields; only the layout XML defines that.
   */
  @NonNull
  public final LinearLayout layActionPanelActExp;

  /**
   * RelativeLayout containers numbered 1 and 2. As with every numbered pair in this class, the two
   * entries are separate views found by separate IDs, and bind requires both.
   */
  @NonNull
  public final RelativeLayout layCount1ActExp;

  @NonNull
  public final RelativeLayout layCount2ActExp;

  @NonNull
  public final LinearLayout layEmpty1ActExp;

  @NonNull
  public final LinearLayout layEmpty2ActExp;

  @NonNull
  public final RelativeLayout layHidden1ActExp;

  @NonNull
  public final RelativeLayout layHidden2ActExp;

  @NonNull
  public final LinearLayout layMenuBackActExp;

  @NonNull
  public final LinearLayout layMenuLayout1ActExp;

  @NonNull
  public final LinearLayout layMenuLayout3ActExp;

  @NonNull
  public final LinearLayout layMenuLayout4ActExp;

  @NonNull
  public final LinearLayout layMenuLayout5ActExp;

  @NonNull
  public final LinearLayout layMenuLayout6ActExp;

  @NonNull
  public final LinearLayout layMenuLayoutActExp;

  @NonNull
  public final LinearLayout layMenuMainActExp;

  @NonNull
  public final LinearLayout layMenuSortActExp;

  @NonNull
  public final LinearLayout layMenuSortDateActExp;

  @NonNull
  public final LinearLayout layMenuSortNameActExp;

  @NonNull
  public final LinearLayout layMenuSortSizeActExp;

  @NonNull
  public final LinearLayout layMenuSortTypeActExp;

  @NonNull
  public final LinearLayout layProtect1ActExp;

  @NonNull
  public final LinearLayout layProtect2ActExp;

  /**
   * SwipeRefreshLayout references. This class sets no refresh listener and no refreshing flag, so
   * a freshly bound screen starts in the state the layout declares.
   */
  @NonNull
  public final SwipeRefreshLayout layRefresh1ActExp;

  @NonNull
  public final SwipeRefreshLayout layRefresh2ActExp;

  @NonNull
  public final LinearLayout laySearch1ActExp;

  @NonNull
  public final LinearLayout laySearch2ActExp;

  @NonNull
  public final LinearLayout layWay1ActExp;

  @NonNull
  public final LinearLayout layWay2ActExp;

  @NonNull
  public final RelativeLayout layWindow1ActExp;

  @NonNull
  public final RelativeLayout layWindow2ActExp;

  /**
   * This class changes the state of no view, these progress bars included. They start with
   * whatever visibility the layout gives them.
   */
  @NonNull
  public final ProgressBar progress1ActExp;

  @NonNull
  public final ProgressBar progress2ActExp;

  /**
   * No adapter is attached here, so these lists show no items until the caller sets one.
   * rvWay1ActExp and rvWay2ActExp below are further lists with their own IDs.
   */
  @NonNull
  public final RecyclerView rv1ActExp;

  @NonNull
  public final RecyclerView rv2ActExp;

  @NonNull
  public final RecyclerView rvWay1ActExp;

  @NonNull
  public final RecyclerView rvWay2ActExp;

  @NonNull
  public final TextView tvCount1ActExp;

  @NonNull
  public final TextView tvCount2ActExp;

  /**
   * Only assigns fields and performs no null checks of its own. Non-null values are guaranteed by
   * bind, the sole caller, and the constructor is private so bind stays the only way in.
   */
  private ActivityExplorerBinding(@NonNull RelativeLayout rootView,
      @NonNull BannerAdView adBannerActExp, @NonNull RelativeLayout adLayActExp,
      @NonNull ProgressBar adLoadingActExp, @NonNull AppCompatImageView butBackActExp,
      @NonNull AppCompatImageView butCopyActExp, @NonNull AppCompatImageView butCutActExp,
      @NonNull AppCompatImageView butDeleteActExp, @NonNull AppCompatImageView butInsertActExp,
      @NonNull AppCompatImageView butMenuActExp, @NonNull TextView butMenuAddToFavorActExp,
      @NonNull TextView butMenuChangeLayActExp, @NonNull TextView butMenuHiddenNoShowActExp,
      @NonNull TextView butMenuHiddenShowActExp, @NonNull TextView butMenuInfoActExp,
      @NonNull TextView butMenuLayout1ActExp, @NonNull TextView butMenuLayout3ActExp,
      @NonNull TextView butMenuLayout4ActExp, @NonNull TextView butMenuLayout5ActExp,
      @NonNull TextView butMenuLayout6ActExp, @NonNull TextView butMenuMoreInfoHideActExp,
      @NonNull TextView butMenuMoreInfoShowActExp, @NonNull TextView butMenuNewFolderActExp,
      @NonNull TextView butMenuOpenWithActExp, @NonNull TextView butMenuRenameActExp,
      @NonNull TextView butMenuSearchActExp, @NonNull TextView butMenuShowToFolderActExp,
      @NonNull TextView butMenuSortDateActExp, @NonNull TextView butMenuSortNameActExp,
      @NonNull TextView butMenuSortSizeActExp, @NonNull TextView butMenuSortTypeActExp,
      @NonNull TextView butMenuSortingActExp, @NonNull TextView butMenuSplitActExp,
      @NonNull TextView butMenuUnzipActExp, @NonNull TextView butMenuZippingActExp,
      @NonNull Button butProtect1ActExp, @NonNull Button butProtect2ActExp,
      @NonNull AppCompatImageView butSearchActExp, @NonNull AppCompatImageView butSendActExp,
      @NonNull AppCompatImageView butSplitActExp, @NonNull CheckBox checkCount1ActExp,
      @NonNull CheckBox checkCount2ActExp, @NonNull EditText etSearch1ActExp,
      @NonNull EditText etSearch2ActExp, @NonNull AppCompatImageView ivMenuLayout1ActExp,
      @NonNull AppCompatImageView ivMenuLayout3ActExp, @NonNull AppCompatImageView ivMenuLayout4ActExp,
      @NonNull AppCompatImageView ivMenuLayout5ActExp, @NonNull AppCompatImageView ivMenuLayout6ActExp,
      @NonNull AppCompatImageView ivMenuSortDateActExp, @NonNull AppCompatImageView ivMenuSortNameActExp,
      @NonNull AppCompatImageView ivMenuSortSizeActExp, @NonNull AppCompatImageView ivMenuSortTypeActExp,
      @NonNull AppCompatImageView ivWay1ActExp, @NonNull AppCompatImageView ivWay2ActExp,
      @NonNull LinearLayout layActionPanelActExp, @NonNull RelativeLayout layCount1ActExp,
      @NonNull RelativeLayout layCount2ActExp, @NonNull LinearLayout layEmpty1ActExp,
      @NonNull LinearLayout layEmpty2ActExp, @NonNull RelativeLayout layHidden1ActExp,
      @NonNull RelativeLayout layHidden2ActExp, @NonNull LinearLayout layMenuBackActExp,
      @NonNull LinearLayout layMenuLayout1ActExp, @NonNull LinearLayout layMenuLayout3ActExp,
      @NonNull LinearLayout layMenuLayout4ActExp, @NonNull LinearLayout layMenuLayout5ActExp,
      @NonNull LinearLayout layMenuLayout6ActExp, @NonNull LinearLayout layMenuLayoutActExp,
      @NonNull LinearLayout layMenuMainActExp, @NonNull LinearLayout layMenuSortActExp,
      @NonNull LinearLayout layMenuSortDateActExp, @NonNull LinearLayout layMenuSortNameActExp,
      @NonNull LinearLayout layMenuSortSizeActExp, @NonNull LinearLayout layMenuSortTypeActExp,
      @NonNull LinearLayout layProtect1ActExp, @NonNull LinearLayout layProtect2ActExp,
      @NonNull SwipeRefreshLayout layRefresh1ActExp, @NonNull SwipeRefreshLayout layRefresh2ActExp,
      @NonNull LinearLayout laySearch1ActExp, @NonNull LinearLayout laySearch2ActExp,
      @NonNull LinearLayout layWay1ActExp, @NonNull LinearLayout layWay2ActExp,
      @NonNull RelativeLayout layWindow1ActExp, @NonNull RelativeLayout layWindow2ActExp,
      @NonNull ProgressBar progress1ActExp, @NonNull ProgressBar progress2ActExp,
      @NonNull RecyclerView rv1ActExp, @NonNull RecyclerView rv2ActExp,
      @NonNull RecyclerView rvWay1ActExp, @NonNull RecyclerView rvWay2ActExp,
      @NonNull TextView tvCount1ActExp, @NonNull TextView tvCount2ActExp) {
    // The parameter list, this assignment block and the lookups in bind all follow the same order.
    // Adding a view means inserting it at the matching position in each place. Because bind passes
    // arguments by position, two adjacent TextView arguments in swapped order would still compile
    // and silently exchange the two views.
    this.rootView = rootView;
    this.adBannerActExp = adBannerActExp;
    this.adLayActExp = adLayActExp;
    this.adLoadingActExp = adLoadingActExp;
    this.butBackActExp = butBackActExp;
    this.butCopyActExp = butCopyActExp;
    this.butCutActExp = butCutActExp;
    this.butDeleteActExp = butDeleteActExp;
    this.butInsertActExp = butInsertActExp;
    this.butMenuActExp = butMenuActExp;
    this.butMenuAddToFavorActExp = butMenuAddToFavorActExp;
    this.butMenuChangeLayActExp = butMenuChangeLayActExp;
    this.butMenuHiddenNoShowActExp = butMenuHiddenNoShowActExp;
    this.butMenuHiddenShowActExp = butMenuHiddenShowActExp;
    this.butMenuInfoActExp = butMenuInfoActExp;
    this.butMenuLayout1ActExp = butMenuLayout1ActExp;
    this.butMenuLayout3ActExp = butMenuLayout3ActExp;
    this.butMenuLayout4ActExp = butMenuLayout4ActExp;
    this.butMenuLayout5ActExp = butMenuLayout5ActExp;
    this.butMenuLayout6ActExp = butMenuLayout6ActExp;
    this.butMenuMoreInfoHideActExp = butMenuMoreInfoHideActExp;
    this.butMenuMoreInfoShowActExp = butMenuMoreInfoShowActExp;
    this.butMenuNewFolderActExp = butMenuNewFolderActExp;
    this.butMenuOpenWithActExp = butMenuOpenWithActExp;
    this.butMenuRenameActExp = butMenuRenameActExp;
    this.butMenuSearchActExp = butMenuSearchActExp;
    this.butMenuShowToFolderActExp = butMenuShowToFolderActExp;
    this.butMenuSortDateActExp = butMenuSortDateActExp;
    this.butMenuSortNameActExp = butMenuSortNameActExp;
    this.butMenuSortSizeActExp = butMenuSortSizeActExp;
    this.butMenuSortTypeActExp = butMenuSortTypeActExp;
    this.butMenuSortingActExp = butMenuSortingActExp;
    this.butMenuSplitActExp = butMenuSplitActExp;
    this.butMenuUnzipActExp = butMenuUnzipActExp;
    this.butMenuZippingActExp = butMenuZippingActExp;
    this.butProtect1ActExp = butProtect1ActExp;
    this.butProtect2ActExp = butProtect2ActExp;
    this.butSearchActExp = butSearchActExp;
    this.butSendActExp = butSendActExp;
    this.butSplitActExp = butSplitActExp;
    this.checkCount1ActExp = checkCount1ActExp;
    this.checkCount2ActExp = checkCount2ActExp;
    this.etSearch1ActExp = etSearch1ActExp;
    this.etSearch2ActExp = etSearch2ActExp;
    this.ivMenuLayout1ActExp = ivMenuLayout1ActExp;
    this.ivMenuLayout3ActExp = ivMenuLayout3ActExp;
    this.ivMenuLayout4ActExp = ivMenuLayout4ActExp;
    this.ivMenuLayout5ActExp = ivMenuLayout5ActExp;
    this.ivMenuLayout6ActExp = ivMenuLayout6ActExp;
    this.ivMenuSortDateActExp = ivMenuSortDateActExp;
    this.ivMenuSortNameActExp = ivMenuSortNameActExp;
    this.ivMenuSortSizeActExp = ivMenuSortSizeActExp;
    this.ivMenuSortTypeActExp = ivMenuSortTypeActExp;
    this.ivWay1ActExp = ivWay1ActExp;
    this.ivWay2ActExp = ivWay2ActExp;
    this.layActionPanelActExp = layActionPanelActExp;
    this.layCount1ActExp = layCount1ActExp;
    this.layCount2ActExp = layCount2ActExp;
    this.layEmpty1ActExp = layEmpty1ActExp;
    this.layEmpty2ActExp = layEmpty2ActExp;
    this.layHidden1ActExp = layHidden1ActExp;
    this.layHidden2ActExp = layHidden2ActExp;
    this.layMenuBackActExp = layMenuBackActExp;
    this.layMenuLayout1ActExp = layMenuLayout1ActExp;
    this.layMenuLayout3ActExp = layMenuLayout3ActExp;
    this.layMenuLayout4ActExp = layMenuLayout4ActExp;
    this.layMenuLayout5ActExp = layMenuLayout5ActExp;
    this.layMenuLayout6ActExp = layMenuLayout6ActExp;
    this.layMenuLayoutActExp = layMenuLayoutActExp;
    this.layMenuMainActExp = layMenuMainActExp;
    this.layMenuSortActExp = layMenuSortActExp;
    this.layMenuSortDateActExp = layMenuSortDateActExp;
    this.layMenuSortNameActExp = layMenuSortNameActExp;
    this.layMenuSortSizeActExp = layMenuSortSizeActExp;
    this.layMenuSortTypeActExp = layMenuSortTypeActExp;
    this.layProtect1ActExp = layProtect1ActExp;
    this.layProtect2ActExp = layProtect2ActExp;
    this.layRefresh1ActExp = layRefresh1ActExp;
    this.layRefresh2ActExp = layRefresh2ActExp;
    this.laySearch1ActExp = laySearch1ActExp;
    this.laySearch2ActExp = laySearch2ActExp;
    this.layWay1ActExp = layWay1ActExp;
    this.layWay2ActExp = layWay2ActExp;
    this.layWindow1ActExp = layWindow1ActExp;
    this.layWindow2ActExp = layWindow2ActExp;
    this.progress1ActExp = progress1ActExp;
    this.progress2ActExp = progress2ActExp;
    this.rv1ActExp = rv1ActExp;
    this.rv2ActExp = rv2ActExp;
    this.rvWay1ActExp = rvWay1ActExp;
    this.rvWay2ActExp = rvWay2ActExp;
    this.tvCount1ActExp = tvCount1ActExp;
    this.tvCount2ActExp = tvCount2ActExp;
  }

  /**
   * Returns the RelativeLayout stored at construction. Its type is narrower than the View declared
   * by ViewBinding, so callers can use RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. The tree is built unattached, so the caller is responsible
   * for placing getRoot() somewhere, for example as an activity's content view.
   */
  @NonNull
  public static ActivityExplorerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot create layout params for the root, so the root
    // element's layout_ attributes do not apply until the view is added to a parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root gets layout params from it, then attaches if asked. parent
   * must be non-null whenever attachToParent is true, or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityExplorerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachment is wanted, so inflate returns the layout's own root
    // rather than parent. With true it would return parent, and bind would search and cast the
    // wrong view.
    View root = inflater.inflate(R.layout.activity_explorer, parent, false);
    // Attaching after inflation gives the same tree as inflating with true, while root still
    // points at the inflated RelativeLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching. If a required view is missing, the root has already been added to
    // parent by the time the exception is thrown.
    return bind(root);
  }

  /**
   * Builds a binding over an existing tree, such as one set with setContentView or produced by
   * inflate. Each required view must sit under rootView with its expected ID and type; otherwise
   * the method throws rather than returning a partial binding.
   */
  @NonNull
  public static ActivityExplorerBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. It is assigned before each lookup, so on any break
    // out of the block it names exactly the view that was missing.
    int id;
    // Labelled block used as a jump target: each null check breaks out to the error path after the
    // block, and the only normal exit is the return at its end. The label shares the name
    // missingId with a local variable below; Java keeps labels and variables in separate
    // namespaces, so they do not clash.
    missingId: {
      // Lookups stop at the first absent view, so later IDs are never checked. Example: if
      // adLay_ActExp is absent, id holds R.id.adLay_ActExp when the break runs, and nothing from
      // adLoading_ActExp onward is looked up.
      id = R.id.adBanner_ActExp;
      // The generic result is cast to BannerAdView at this assignment. If the view with this ID
      // has another type, the cast throws ClassCastException here rather than the
      // NullPointerException used for missing views.
      BannerAdView adBannerActExp = ViewBindings.findChildViewById(rootView, id);
      if (adBannerActExp == null) {
        break missingId;
      }

      id = R.id.adLay_ActExp;
      RelativeLayout adLayActExp = ViewBindings.findChildViewById(rootView, id);
      if (adLayActExp == null) {
        break missingId;
      }

      id = R.id.adLoading_ActExp;
      ProgressBar adLoadingActExp = ViewBindings.findChildViewById(rootView, id);
      if (adLoadingActExp == null) {
        break missingId;
      }

      id = R.id.butBack_ActExp;
      AppCompatImageView butBackActExp = ViewBindings.findChildViewById(rootView, id);
      if (butBackActExp == null) {
        break missingId;
      }

      id = R.id.butCopy_ActExp;
      AppCompatImageView butCopyActExp = ViewBindings.findChildViewById(rootView, id);
      if (butCopyActExp == null) {
        break missingId;
      }

      id = R.id.butCut_ActExp;
      AppCompatImageView butCutActExp = ViewBindings.findChildViewById(rootView, id);
      if (butCutActExp == null) {
        break missingId;
      }

      id = R.id.butDelete_ActExp;
      AppCompatImageView butDeleteActExp = ViewBindings.findChildViewById(rootView, id);
      if (butDeleteActExp == null) {
        break missingId;
      }

      id = R.id.butInsert_ActExp;
      AppCompatImageView butInsertActExp = ViewBindings.findChildViewById(rootView, id);
      if (butInsertActExp == null) {
        break missingId;
      }

      id = R.id.butMenu_ActExp;
      AppCompatImageView butMenuActExp = ViewBindings.findChildViewById(rootView, id);
      if (butMenuActExp == null) {
        break missingId;
      }

      id = R.id.butMenuAddToFavor_ActExp;
      TextView butMenuAddToFavorActExp = ViewBindings.findChildViewById(rootView, id);
      if (butMenuAddToFavorActExp == null) {
        break missingId;
      }

      id = R.id.butMenuChangeLay_ActExp;
      TextView butMenuChangeLayActExp = ViewBindings.findChildViewById(rootView, id);
      if (butMenuChangeLayActExp == null) {
        break missingId;
      }

      id = R.id.butMenuHiddenNoShow_ActExp;
      TextView butMenuHiddenNoShowActExp = ViewBindings.findChildViewById(rootView, id);
      if (butMenuHiddenNoShowActExp == null) {
        break missingId;
      }

      id = R.id.butMenuHiddenShow_ActExp;
      TextView butMenuHiddenShowActExp = ViewBindings.findChildViewById(rootView, id);
      if (butMenuHiddenShowActExp == null) {
        break missingId;
      }

      id = R.id.butMenuInfo_ActExp;
      TextView butMenuInfoActExp = ViewBindings.findChildViewById(rootView, id);
      if (butMenuInfoActExp == null) {
        break missingId;
      }

      id = R.id.butMenuLayout1_ActExp;
      TextView butMenuLayout1ActExp = ViewBindings.findChildViewById(rootView, id);
      if (butMenuLayout1ActExp == null) {
        break missingId;
      }

      id = R.id.butMenuLayout3_ActExp;
      TextView butMenuLayout3ActExp = ViewBindings.findChildViewById(rootView, id);
      if (butMenuLayout3ActExp == null) {
        break missingId;
      }

      id = R.id.butMenuLayout4_ActExp;
      TextView butMenuLayout4ActExp = ViewBindings.findChildViewById(rootView, id);
      if (butMenuLayout4ActExp == null) {
        break missingId;
      }

      id = R.id.butMenuLayout5_ActExp;
      TextView butMenuLayout5ActExp = ViewBindings.findChildViewById(rootView, id);
      if (butMenuLayout5ActExp == null) {
        break missingId;
      }

      id = R.id.butMenuLayout6_ActExp;
      TextView butMenuLayout6ActExp = ViewBindings.findChildViewById(rootView, id);
      if (butMenuLayout6ActExp == null) {
        break missingId;
      }

      id = R.id.butMenuMoreInfoHide_ActExp;
      TextView butMenuMoreInfoHideActExp = ViewBindings.findChildViewById(rootView, id);
      if (butMenuMoreInfoHideActExp == null) {
        break missingId;
      }

      id = R.id.butMenuMoreInfoShow_ActExp;
      TextView butMenuMoreInfoShowActExp = ViewBindings.findChildViewById(rootView, id);
      if (butMenuMoreInfoShowActExp == null) {
        break missingId;
      }

      id = R.id.butMenuNewFolder_ActExp;
      TextView butMenuNewFolderActExp = ViewBindings.findChildViewById(rootView, id);
      if (butMenuNewFolderActExp == null) {
        break missingId;
      }

      id = R.id.butMenuOpenWith_ActExp;
      TextView butMenuOpenWithActExp = ViewBindings.findChildViewById(rootView, id);
      if (butMenuOpenWithActExp == null) {
        break missingId;
      }

      id = R.id.butMenuRename_ActExp;
      TextView butMenuRenameActExp = ViewBindings.findChildViewById(rootView, id);
      if (butMenuRenameActExp == null) {
        break missingId;
      }

      id = R.id.butMenuSearch_ActExp;
      TextView butMenuSearchActExp = ViewBindings.findChildViewById(rootView, id);
      if (butMenuSearchActExp == null) {
        break missingId;
      }

      id = R.id.butMenuShowToFolder_ActExp;
      TextView butMenuShowToFolderActExp = ViewBindings.findChildViewById(rootView, id);
      if (butMenuShowToFolderActExp == null) {
        break missingId;
      }

      id = R.id.butMenuSortDate_ActExp;
      TextView butMenuSortDateActExp = ViewBindings.findChildViewById(rootView, id);
      if (butMenuSortDateActExp == null) {
        break missingId;
      }

      id = R.id.butMenuSortName_ActExp;
      TextView butMenuSortNameActExp = ViewBindings.findChildViewById(rootView, id);
      if (butMenuSortNameActExp == null) {
        break missingId;
      }

      id = R.id.butMenuSortSize_ActExp;
      TextView butMenuSortSizeActExp = ViewBindings.findChildViewById(rootView, id);
      if (butMenuSortSizeActExp == null) {
        break missingId;
      }

      id = R.id.butMenuSortType_ActExp;
      TextView butMenuSortTypeActExp = ViewBindings.findChildViewById(rootView, id);
      if (butMenuSortTypeActExp == null) {
        break missingId;
      }

      id = R.id.butMenuSorting_ActExp;
      TextView butMenuSortingActExp = ViewBindings.findChildViewById(rootView, id);
      if (butMenuSortingActExp == null) {
        break missingId;
      }

      id = R.id.butMenuSplit_ActExp;
      TextView butMenuSplitActExp = ViewBindings.findChildViewById(rootView, id);
      if (butMenuSplitActExp == null) {
        break missingId;
      }

      id = R.id.butMenuUnzip_ActExp;
      TextView butMenuUnzipActExp = ViewBindings.findChildViewById(rootView, id);
      if (butMenuUnzipActExp == null) {
        break missingId;
      }

      id = R.id.butMenuZipping_ActExp;
      TextView butMenuZippingActExp = ViewBindings.findChildViewById(rootView, id);
      if (butMenuZippingActExp == null) {
        break missingId;
      }

      // The result is cast to Button at this assignment. An AppCompatButton in the layout also
      // passes, since it extends Button.
      id = R.id.butProtect1_ActExp;
      Button butProtect1ActExp = ViewBindings.findChildViewById(rootView, id);
      if (butProtect1ActExp == null) {
        break missingId;
      }

      id = R.id.butProtect2_ActExp;
      Button butProtect2ActExp = ViewBindings.findChildViewById(rootView, id);
      if (butProtect2ActExp == null) {
        break missingId;
      }

      id = R.id.butSearch_ActExp;
      AppCompatImageView butSearchActExp = ViewBindings.findChildViewById(rootView, id);
      if (butSearchActExp == null) {
        break missingId;
      }

      id = R.id.butSend_ActExp;
      AppCompatImageView butSendActExp = ViewBindings.findChildViewById(rootView, id);
      if (butSendActExp == null) {
        break missingId;
      }

      id = R.id.butSplit_ActExp;
      AppCompatImageView butSplitActExp = ViewBindings.findChildViewById(rootView, id);
      if (butSplitActExp == null) {
        break missingId;
      }

      id = R.id.checkCount1_ActExp;
      CheckBox checkCount1ActExp = ViewBindings.findChildViewById(rootView, id);
      if (checkCount1ActExp == null) {
        break missingId;
      }

      id = R.id.checkCount2_ActExp;
      CheckBox checkCount2ActExp = ViewBindings.findChildViewById(rootView, id);
      if (checkCount2ActExp == null) {
        break missingId;
      }

      id = R.id.etSearch1_ActExp;
      EditText etSearch1ActExp = ViewBindings.findChildViewById(rootView, id);
      if (etSearch1ActExp == null) {
        break missingId;
      }

      id = R.id.etSearch2_ActExp;
      EditText etSearch2ActExp = ViewBindings.findChildViewById(rootView, id);
      if (etSearch2ActExp == null) {
        break missingId;
      }

      id = R.id.ivMenuLayout1_ActExp;
      AppCompatImageView ivMenuLayout1ActExp = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLayout1ActExp == null) {
        break missingId;
      }

      id = R.id.ivMenuLayout3_ActExp;
      AppCompatImageView ivMenuLayout3ActExp = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLayout3ActExp == null) {
        break missingId;
      }

      id = R.id.ivMenuLayout4_ActExp;
      AppCompatImageView ivMenuLayout4ActExp = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLayout4ActExp == null) {
        break missingId;
      }

      id = R.id.ivMenuLayout5_ActExp;
      AppCompatImageView ivMenuLayout5ActExp = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLayout5ActExp == null) {
        break missingId;
      }

      id = R.id.ivMenuLayout6_ActExp;
      AppCompatImageView ivMenuLayout6ActExp = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuLayout6ActExp == null) {
        break missingId;
      }

      id = R.id.ivMenuSortDate_ActExp;
      AppCompatImageView ivMenuSortDateActExp = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuSortDateActExp == null) {
        break missingId;
      }

      id = R.id.ivMenuSortName_ActExp;
      AppCompatImageView ivMenuSortNameActExp = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuSortNameActExp == null) {
        break missingId;
      }

      id = R.id.ivMenuSortSize_ActExp;
      AppCompatImageView ivMenuSortSizeActExp = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuSortSizeActExp == null) {
        break missingId;
      }

      id = R.id.ivMenuSortType_ActExp;
      AppCompatImageView ivMenuSortTypeActExp = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuSortTypeActExp == null) {
        break missingId;
      }

      id = R.id.ivWay1_ActExp;
      AppCompatImageView ivWay1ActExp = ViewBindings.findChildViewById(rootView, id);
      if (ivWay1ActExp == null) {
        break missingId;
      }

      id = R.id.ivWay2_ActExp;
      AppCompatImageView ivWay2ActExp = ViewBindings.findChildViewById(rootView, id);
      if (ivWay2ActExp == null) {
        break missingId;
      }

      id = R.id.layActionPanel_ActExp;
      LinearLayout layActionPanelActExp = ViewBindings.findChildViewById(rootView, id);
      if (layActionPanelActExp == null) {
        break missingId;
      }

      id = R.id.layCount1_ActExp;
      RelativeLayout layCount1ActExp = ViewBindings.findChildViewById(rootView, id);
      if (layCount1ActExp == null) {
        break missingId;
      }

      id = R.id.layCount2_ActExp;
      RelativeLayout layCount2ActExp = ViewBindings.findChildViewById(rootView, id);
      if (layCount2ActExp == null) {
        break missingId;
      }

      id = R.id.layEmpty1_ActExp;
      LinearLayout layEmpty1ActExp = ViewBindings.findChildViewById(rootView, id);
      if (layEmpty1ActExp == null) {
        break missingId;
      }

      id = R.id.layEmpty2_ActExp;
      LinearLayout layEmpty2ActExp = ViewBindings.findChildViewById(rootView, id);
      if (layEmpty2ActExp == null) {
        break missingId;
      }

      id = R.id.layHidden1_ActExp;
      RelativeLayout layHidden1ActExp = ViewBindings.findChildViewById(rootView, id);
      if (layHidden1ActExp == null) {
        break missingId;
      }

      id = R.id.layHidden2_ActExp;
      RelativeLayout layHidden2ActExp = ViewBindings.findChildViewById(rootView, id);
      if (layHidden2ActExp == null) {
        break missingId;
      }

      id = R.id.layMenuBack_ActExp;
      LinearLayout layMenuBackActExp = ViewBindings.findChildViewById(rootView, id);
      if (layMenuBackActExp == null) {
        break missingId;
      }

      id = R.id.layMenuLayout1_ActExp;
      LinearLayout layMenuLayout1ActExp = ViewBindings.findChildViewById(rootView, id);
      if (layMenuLayout1ActExp == null) {
        break missingId;
      }

      id = R.id.layMenuLayout3_ActExp;
      LinearLayout layMenuLayout3ActExp = ViewBindings.findChildViewById(rootView, id);
      if (layMenuLayout3ActExp == null) {
        break missingId;
      }

      id = R.id.layMenuLayout4_ActExp;
      LinearLayout layMenuLayout4ActExp = ViewBindings.findChildViewById(rootView, id);
      if (layMenuLayout4ActExp == null) {
        break missingId;
      }

      id = R.id.layMenuLayout5_ActExp;
      LinearLayout layMenuLayout5ActExp = ViewBindings.findChildViewById(rootView, id);
      if (layMenuLayout5ActExp == null) {
        break missingId;
      }

      id = R.id.layMenuLayout6_ActExp;
      LinearLayout layMenuLayout6ActExp = ViewBindings.findChildViewById(rootView, id);
      if (layMenuLayout6ActExp == null) {
        break missingId;
      }

      id = R.id.layMenuLayout_ActExp;
      LinearLayout layMenuLayoutActExp = ViewBindings.findChildViewById(rootView, id);
      if (layMenuLayoutActExp == null) {
        break missingId;
      }

      id = R.id.layMenuMain_ActExp;
      LinearLayout layMenuMainActExp = ViewBindings.findChildViewById(rootView, id);
      if (layMenuMainActExp == null) {
        break missingId;
      }

      id = R.id.layMenuSort_ActExp;
      LinearLayout layMenuSortActExp = ViewBindings.findChildViewById(rootView, id);
      if (layMenuSortActExp == null) {
        break missingId;
      }

      id = R.id.layMenuSortDate_ActExp;
      LinearLayout layMenuSortDateActExp = ViewBindings.findChildViewById(rootView, id);
      if (layMenuSortDateActExp == null) {
        break missingId;
      }

      id = R.id.layMenuSortName_ActExp;
      LinearLayout layMenuSortNameActExp = ViewBindings.findChildViewById(rootView, id);
      if (layMenuSortNameActExp == null) {
        break missingId;
      }

      id = R.id.layMenuSortSize_ActExp;
      LinearLayout layMenuSortSizeActExp = ViewBindings.findChildViewById(rootView, id);
      if (layMenuSortSizeActExp == null) {
        break missingId;
      }

      id = R.id.layMenuSortType_ActExp;
      LinearLayout layMenuSortTypeActExp = ViewBindings.findChildViewById(rootView, id);
      if (layMenuSortTypeActExp == null) {
        break missingId;
      }

      id = R.id.layProtect1_ActExp;
      LinearLayout layProtect1ActExp = ViewBindings.findChildViewById(rootView, id);
      if (layProtect1ActExp == null) {
        break missingId;
      }

      id = R.id.layProtect2_ActExp;
      LinearLayout layProtect2ActExp = ViewBindings.findChildViewById(rootView, id);
      if (layProtect2ActExp == null) {
        break missingId;
      }

      // The layout must use androidx's SwipeRefreshLayout or a subclass under this ID for the cast
      // to succeed.
      id = R.id.layRefresh1_ActExp;
      SwipeRefreshLayout layRefresh1ActExp = ViewBindings.findChildViewById(rootView, id);
      if (layRefresh1ActExp == null) {
        break missingId;
      }

      id = R.id.layRefresh2_ActExp;
      SwipeRefreshLayout layRefresh2ActExp = ViewBindings.findChildViewById(rootView, id);
      if (layRefresh2ActExp == null) {
        break missingId;
      }

      id = R.id.laySearch1_ActExp;
      LinearLayout laySearch1ActExp = ViewBindings.findChildViewById(rootView, id);
      if (laySearch1ActExp == null) {
        break missingId;
      }

      id = R.id.laySearch2_ActExp;
      LinearLayout laySearch2ActExp = ViewBindings.findChildViewById(rootView, id);
      if (laySearch2ActExp == null) {
        break missingId;
      }

      id = R.id.layWay1_ActExp;
      LinearLayout layWay1ActExp = ViewBindings.findChildViewById(rootView, id);
      if (layWay1ActExp == null) {
        break missingId;
      }

      id = R.id.layWay2_ActExp;
      LinearLayout layWay2ActExp = ViewBindings.findChildViewById(rootView, id);
      if (layWay2ActExp == null) {
        break missingId;
      }

      id = R.id.layWindow1_ActExp;
      RelativeLayout layWindow1ActExp = ViewBindings.findChildViewById(rootView, id);
      if (layWindow1ActExp == null) {
        break missingId;
      }

      id = R.id.layWindow2_ActExp;
      RelativeLayout layWindow2ActExp = ViewBindings.findChildViewById(rootView, id);
      if (layWindow2ActExp == null) {
        break missingId;
      }

      id = R.id.progress1_ActExp;
      ProgressBar progress1ActExp = ViewBindings.findChildViewById(rootView, id);
      if (progress1ActExp == null) {
        break missingId;
      }

      id = R.id.progress2_ActExp;
      ProgressBar progress2ActExp = ViewBindings.findChildViewById(rootView, id);
      if (progress2ActExp == null) {
        break missingId;
      }

      // The lookup goes by ID through the whole tree under rootView, not only its direct children,
      // so a view nested several levels deep is still found.
      id = R.id.rv1_ActExp;
      RecyclerView rv1ActExp = ViewBindings.findChildViewById(rootView, id);
      if (rv1ActExp == null) {
        break missingId;
      }

      id = R.id.rv2_ActExp;
      RecyclerView rv2ActExp = ViewBindings.findChildViewById(rootView, id);
      if (rv2ActExp == null) {
        break missingId;
      }

      id = R.id.rvWay1_ActExp;
      RecyclerView rvWay1ActExp = ViewBindings.findChildViewById(rootView, id);
      if (rvWay1ActExp == null) {
        break missingId;
      }

      id = R.id.rvWay2_ActExp;
      RecyclerView rvWay2ActExp = ViewBindings.findChildViewById(rootView, id);
      if (rvWay2ActExp == null) {
        break missingId;
      }

      id = R.id.tvCount1_ActExp;
      TextView tvCount1ActExp = ViewBindings.findChildViewById(rootView, id);
      if (tvCount1ActExp == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every check above passed, so no constructor
      // argument is null.
      id = R.id.tvCount2_ActExp;
      TextView tvCount2ActExp = ViewBindings.findChildViewById(rootView, id);
      if (tvCount2ActExp == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only after all lookups succeed. A root of another type
      // whose children are all present fails here with ClassCastException, not with the
      // missing-view error.
      return new ActivityExplorerBinding((RelativeLayout) rootView, adBannerActExp, adLayActExp,
          adLoadingActExp, butBackActExp, butCopyActExp, butCutActExp, butDeleteActExp,
          butInsertActExp, butMenuActExp, butMenuAddToFavorActExp, butMenuChangeLayActExp,
          butMenuHiddenNoShowActExp, butMenuHiddenShowActExp, butMenuInfoActExp,
          butMenuLayout1ActExp, butMenuLayout3ActExp, butMenuLayout4ActExp, butMenuLayout5ActExp,
          butMenuLayout6ActExp, butMenuMoreInfoHideActExp, butMenuMoreInfoShowActExp,
          butMenuNewFolderActExp, butMenuOpenWithActExp, butMenuRenameActExp, butMenuSearchActExp,
          butMenuShowToFolderActExp, butMenuSortDateActExp, butMenuSortNameActExp,
          butMenuSortSizeActExp, butMenuSortTypeActExp, butMenuSortingActExp, butMenuSplitActExp,
          butMenuUnzipActExp, butMenuZippingActExp, butProtect1ActExp, butProtect2ActExp,
          butSearchActExp, butSendActExp, butSplitActExp, checkCount1ActExp, checkCount2ActExp,
          etSearch1ActExp, etSearch2ActExp, ivMenuLayout1ActExp, ivMenuLayout3ActExp,
          ivMenuLayout4ActExp, ivMenuLayout5ActExp, ivMenuLayout6ActExp, ivMenuSortDateActExp,
          ivMenuSortNameActExp, ivMenuSortSizeActExp, ivMenuSortTypeActExp, ivWay1ActExp,
          ivWay2ActExp, layActionPanelActExp, layCount1ActExp, layCount2ActExp, layEmpty1ActExp,
          layEmpty2ActExp, layHidden1ActExp, layHidden2ActExp, layMenuBackActExp, layMenuLayout1ActExp,
          layMenuLayout3ActExp, layMenuLayout4ActExp, layMenuLayout5ActExp, layMenuLayout6ActExp,
          layMenuLayoutActExp, layMenuMainActExp, layMenuSortActExp, layMenuSortDateActExp,
          layMenuSortNameActExp, layMenuSortSizeActExp, layMenuSortTypeActExp, layProtect1ActExp,
          layProtect2ActExp, layRefresh1ActExp, layRefresh2ActExp, laySearch1ActExp, laySearch2ActExp,
          layWay1ActExp, layWay2ActExp, layWindow1ActExp, layWindow2ActExp, progress1ActExp,
          progress2ActExp, rv1ActExp, rv2ActExp, rvWay1ActExp, rvWay2ActExp, tvCount1ActExp,
          tvCount2ActExp);
    }
    // Reached only through a break, so id holds the missing view's ID. getResourceName returns the
    // package:type/entry form; for a missing tvCount2_ActExp the message ends in
    // :id/tvCount2_ActExp. If the ID has no resource entry, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException even though nothing was dereferenced.
    // Handlers can tell it apart from a real null dereference only by this message prefix, not by
    // the exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
