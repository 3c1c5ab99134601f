package garvidor.companyapp.training.Component;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore(page) with page 2, 3, ... when the list is scrolled to within
 * VISIBLE_THRESHOLD items of its end; it waits until the list has grown before asking again.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;
    private final LinearLayoutManager layoutManager;
    private int previousTotal = 0;
    private boolean loading = true;
    private int currentPage = 1;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = layoutManager.getItemCount();
        // A shrunk count means the list was reloaded. Paging restarts and a load is allowed again.
        if (totalItemCount < previousTotal) {
            // the list was reloaded from its first page
            previousTotal = totalItemCount;
            currentPage = 1;
            loading = false;
        }
        // A load counts as done only once the count grows. A page with no items leaves loading
        // true, so no further pages are asked for.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // One past the last visible position. For example, first visible 10 with 8 children gives
        // 18, and with 22 items 22 - 18 = 4 ≤ 5 triggers a load.
        int lastVisible = layoutManager.findFirstVisibleItemPosition() + recyclerView.getChildCount();
        if (!loading && totalItemCount > 0 && totalItemCount - lastVisible <= VISIBLE_THRESHOLD) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    public abstract void onLoadMore(int current_page);
}
