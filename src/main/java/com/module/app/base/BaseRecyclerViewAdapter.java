/*
 * Generic RecyclerView adapter that shows a list of T items, which can be followed by one footer
 * row whose content is set by mState. Subclasses create and bind the data rows through
 * onCreateRealViewHolder and onBindRealViewHolder, and decide through hasFooterView whether the
 * footer slot is counted. A footer holder is built only for the view type VIEW_TYPE_FOOTER, which
 * the base getItemViewType never returns, so a subclass has to supply it. The last inflated footer
 * is kept in mFooterView, which binding and both footer setters use. Grid and staggered layouts
 * give the footer the full row width.
 */
package com.module.app.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.app.R;
import com.module.app.kit.NetworkKits;

import java.util.ArrayList;

@SuppressWarnings("unused")
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * 空数据项状态
   */
  public static final int STATE_EMPTY_ITEM = 0;
  /**
   * 上拉加载
   */
  public static final int STATE_LOAD_MORE = 1;
  /**
   * 到达最后一页
   */
  public static final int STATE_NO_MORE = 2;
  /**
   * 无内容状态
   */
  public static final int STATE_NO_DATA = 3;
  /**
   * 没有内容超过一页
   */
  public static final int STATE_LESS_ONE_PAGE = 4;
  /**
   * 网络加载错误
   */
  public static final int STATE_NETWORK_ERROR = 5;
  /**
   * 其它状态
   */
  public static final int STATE_OTHER = 6;
  /**
   * 底部加载更多视图Type
   */
  protected static final int VIEW_TYPE_FOOTER = -1;
  /**
   * 要加载的数据
   */
  protected ArrayList<T> mDatas;
  /**
   * 当前状态，默认为不足一页
   */
  protected int mState = STATE_LESS_ONE_PAGE;
  /**
   * 上下文
   */
  protected Context mContext;
  /**
   * 子项点击监听器
   */
  protected OnItemClickListener mOnItemClickListener;
  /**
   * 文字内容
   */
  protected int mLoadMoreText;
  /**
   * String resource ids for the footer texts; the constructor sets the defaults and subclasses may
   * replace them.
   */
  protected int mLoadFinishText;
  protected int mNoDataText;
  private LayoutInflater mInflater;
  /**
   * Null until onCreateViewHolder inflates a footer, so footer binding and the footer setters need
   * that to have happened first.
   */
  private View mFooterView;

  public BaseRecyclerViewAdapter(Context context, ArrayList<T> data) {
    mContext = context;
    mDatas = data;
    mLoadMoreText = R.string.str_footer_load_more;
    mLoadFinishText = R.string.str_footer_load_finish;
    mNoDataText = R.string.str_footer_no_data;
  }

  @Override
  public int getItemCount() {
    int itemCount;
    // With 10 items and hasFooterView true: load-more, network-error, no-more and empty-item give
    // 11, no-data gives 1, and less-than-one-page or STATE_OTHER gives 10.
    switch (mState) {
      case STATE_LOAD_MORE:
      case STATE_NETWORK_ERROR:
        itemCount = getDataSizePlus();
        break;
      case STATE_NO_MORE:
        itemCount = getDataSizePlus();
        break;
      case STATE_NO_DATA:
        // No-data reports a single row whatever mDatas holds.
        itemCount = 1;
        break;
      case STATE_EMPTY_ITEM:
        itemCount = getDataSizePlus();
        break;
      case STATE_LESS_ONE_PAGE:
      default:
        itemCount = getDataSize();
        break;
    }
    return itemCount;
  }

  private int getDataSize() {
    return mDatas.size();
  }

  private int getDataSizePlus() {
    int size = mDatas.size();
    if (hasFooterView()) {
      size++;
    }
    return size;
  }

  protected LayoutInflater getLayoutInflater() {
    if (null == mInflater) {
      // Fetched from mContext on first use and reused afterwards.
      mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    return mInflater;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;
    if (VIEW_TYPE_FOOTER == viewType) {
      // Each footer creation replaces mFooterView, so the setters act on the most recently
      // inflated footer.
      mFooterView = getLayoutInflater().inflate(R.layout.view_footer_item, parent, false);
      holder = new ViewHolder(mFooterView);
    } else {
      holder = onCreateRealViewHolder(parent, viewType);
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    // Footer rows are recognised by holder class, not by position.
    if (holder instanceof ViewHolder) {
      switch (mState) {
        case STATE_EMPTY_ITEM:
          // Empty-item hides the loading row and shows the no-data text in the hint.
          mFooterView.setVisibility(View.VISIBLE);
          ((ViewHolder) holder).ll_load.setVisibility(View.GONE);
          ((ViewHolder) holder).tv_hint.setVisibility(View.VISIBLE);
          ((ViewHolder) holder).tv_hint.setText(mNoDataText);
          break;
        case STATE_LOAD_MORE:
          // Passing null makes the loading row show the default mLoadMoreText.
          setFooterViewLoading(null);
          break;
        case STATE_NO_MORE:
          mFooterView.setVisibility(View.VISIBLE);
          ((ViewHolder) holder).ll_load.setVisibility(View.GONE);
          ((ViewHolder) holder).tv_hint.setVisibility(View.VISIBLE);
          ((ViewHolder) holder).tv_hint.setText(mLoadFinishText);
          break;
        case STATE_NETWORK_ERROR:
          mFooterView.setVisibility(View.VISIBLE);
          ((ViewHolder) holder).ll_load.setVisibility(View.GONE);
          ((ViewHolder) holder).tv_hint.setVisibility(View.VISIBLE);
          // If a connection exists, a load-error text is shown; otherwise a no-network text is
          // shown.
          if (NetworkKits.isNetworkConnected()) {
            ((ViewHolder) holder).tv_hint.setText(R.string.str_footer_loading_error);
          } else {
            ((ViewHolder) holder).tv_hint.setText(R.string.str_footer_no_network);
          }
          break;
        default:
          // Less-than-one-page, other and unknown states hide the footer and both of its parts.
          mFooterView.setVisibility(View.GONE);
          ((ViewHolder) holder).tv_hint.setVisibility(View.GONE);
          ((ViewHolder) holder).ll_load.setVisibility(View.GONE);
          break;
      }
    } else {
      onBindRealViewHolder(holder, position);
    }
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
    if (manager instanceof GridLayoutManager) {
      final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
      gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          // With a span count of 3, the footer takes all 3 spans and each data item takes 1.
          return getItemViewType(position) == VIEW_TYPE_FOOTER ? gridLayoutManager.getSpanCount() : 1;
        }
      });
    }
  }

  @Override
  public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
    if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
      StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
      if (holder instanceof ViewHolder) {
        // 底部视图位于数据之后，占满整行
        p.setFullSpan(holder.getLayoutPosition() == mDatas.size());
        // Footer holders return here without calling the super method.
        return;
      }
    }
    super.onViewAttachedToWindow(holder);
  }

  /**
   * 设置底部视图为加载状态
   */
  public void setFooterViewLoading(String loadMsg) {
    // Looks up the footer children by id on each call, so mFooterView must already exist.
    TextView texthint = (TextView) mFooterView.findViewById(R.id.tv_footer_hint);
    LinearLayout linearLayout = (LinearLayout) mFooterView.findViewById(R.id.ll_footer_load);
    ProgressBar progress = (ProgressBar) mFooterView.findViewById(R.id.pb_footer_load);
    TextView text = (TextView) mFooterView.findViewById(R.id.tv_footer_load);
    texthint.setVisibility(View.GONE);
    linearLayout.setVisibility(View.VISIBLE);
    mFooterView.setVisibility(View.VISIBLE);
    progress.setVisibility(View.VISIBLE);
    text.setVisibility(View.VISIBLE);
    // Null or empty loadMsg falls back to the mLoadMoreText resource.
    if (TextUtils.isEmpty(loadMsg)) {
      text.setText(mLoadMoreText);
    } else {
      text.setText(loadMsg);
    }
  }

  /**
   * 显示底部字段
   *
   * @param msg 字段信息
   */
  public void setFooterViewText(String msg) {
    TextView texthint = (TextView) mFooterView.findViewById(R.id.tv_footer_hint);
    LinearLayout linearLayout = (LinearLayout) mFooterView.findViewById(R.id.ll_footer_load);
    ProgressBar progress = (ProgressBar) mFooterView.findViewById(R.id.pb_footer_load);
    TextView text = (TextView) mFooterView.findViewById(R.id.tv_footer_load);
    // Shows the hint and keeps its earlier text when msg is empty; only the progress bar is
    // hidden, and the loading row keeps its visibility.
    texthint.setVisibility(View.VISIBLE);
    if (!TextUtils.isEmpty(msg)) texthint.setText(msg);
    progress.setVisibility(View.GONE);
  }

  /**
   * 获取空数据项的视图，你可以重写该方法 获取自定义的数据空项
   */
  protected View getEmptyView(final ViewGroup parent) {
    // Inflated with the parent's layout params but not attached; subclasses may override it to
    // supply their own empty view.
    return getLayoutInflater().inflate(R.layout.view_empty_item, parent, false);
  }

  /**
   * 设置监听器
   */
  public void setOnItemClickListener(OnItemClickListener l) {
    mOnItemClickListener = l;
  }

  protected abstract boolean hasFooterView();

  protected abstract void onBindRealViewHolder(RecyclerView.ViewHolder holder, final int position);

  protected abstract RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType);

  public interface OnItemClickListener {

    /**
     * 列表的子项点击事件
     *
     * @param item 点击项
     */
    void onItemClick(BaseEntity item);
  }

  /**
   * Footer holder; its four fields are filled by ButterKnife through the matching ViewBinding
   * class.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_footer_hint)
    TextView tv_hint;
    @BindView(R.id.ll_footer_load)
    LinearLayout ll_load;
    @BindView(R.id.tv_footer_load)
    TextView tv_load;
    @BindView(R.id.pb_footer_load)
    ProgressBar pb_load;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
