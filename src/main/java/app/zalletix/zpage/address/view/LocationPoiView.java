/*
 * Each instance owns one RecyclerView and its PoiAdapter and fills it through searchPoi, either
 * with a keyword from setSearchApi or with an empty keyword from searchNearby. cityName is read
 * when a request is sent, so setCityName affects only later requests. searchSeq numbers the
 * keyword requests so that only the newest reply is shown, and emptying the box drops any reply
 * still on its way. A row tap goes to pick, which returns or applies the place depending on flag
 * and then finishes the activity.
 */
package app.zalletix.zpage.address.view;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.R;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.model.javabean.addressbean.AddressListBean;
import app.zalletix.remote.NetFactory;
import app.zalletix.zpage.address.AddressLocationActivity;
import app.zalletix.zpage.address.AddressSearchActivity;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

/**
 * The places found for what is typed in the search box, within one city, listed in the given
 * RecyclerView. Picking one: with flag AddressLocationActivity.FLAG_CODE the activity returns it
 * (RESULT_CODE_ADDRESS, extra "address" as JSON); otherwise it becomes the current address.
 */
public class LocationPoiView {

    private final Activity activity;
    private final int flag;
    private final PoiAdapter adapter = new PoiAdapter();
    private String cityName;
    /**
     * Raised by each keyword request and by each clearing: typing "a" then "ab" sends numbers 1
     * and 2, and if reply 1 comes back after reply 2, 1 != 2 so it is dropped.
     */
    private int searchSeq;

    /**
     * searchView may be null for a list that only shows the places near by. type: the caller's
     * kind of list; the callers pass 0.
     */
    public LocationPoiView(Activity activity, String cityName, EditText searchView, RecyclerView recyclerView, int flag, int type) {
        this.activity = activity;
        this.cityName = cityName;
        this.flag = flag;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // Without a search box there is no watcher, and the list is filled only by searchNearby.
        if (searchView == null) {
            return;
        }
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().isEmpty()) {
                    // Clearing raises searchSeq, so a reply to the last keyword that arrives
                    // afterwards cannot refill the emptied list.
                    searchSeq++;
                    adapter.setData(null);
                } else {
                    // The keyword is trimmed before it is sent, so "  ab " searches for "ab".
                    setSearchApi(LocationPoiView.this.activity, s.toString().trim());
                }
            }
        });
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Searches the places matching keyword in the city.
     */
    public void setSearchApi(Activity activity, String keyword) {
        // Empty keywords send no request and leave searchSeq unchanged.
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        // The number is captured before the request and compared when the reply arrives.
        final int seq = ++searchSeq;
        NetFactory.SERVICE_API.searchPoi(cityName, keyword)
                .subscribe(new SuccessObserver<List<AddressListBean>>() {
                    @Override
                    public void onSuccess(List<AddressListBean> list) {
                        if (seq != searchSeq) {
                            return;
                        }
                        adapter.setData(list);
                    }
                });
    }

    /**
     * Lists the places of the city, nearest first as the server orders them.
     */
    public void searchNearby() {
        // These replies carry no sequence number, so the last one to arrive is the one shown.
        NetFactory.SERVICE_API.searchPoi(cityName, "")
                .subscribe(new SuccessObserver<List<AddressListBean>>() {
                    @Override
                    public void onSuccess(List<AddressListBean> list) {
                        adapter.setData(list);
                    }
                });
    }

    private void pick(AddressListBean poi) {
        // With FLAG_CODE the place goes back to the caller as JSON; with any other flag it becomes
        // the current address at once.
        if (flag == AddressLocationActivity.FLAG_CODE) {
            Intent data = new Intent();
            data.putExtra("address", new Gson().toJson(poi));
            activity.setResult(AddressLocationActivity.RESULT_CODE_ADDRESS, data);
        } else {
            AddressSearchActivity.applyAddress(poi);
        }
        // Finishes in both branches; in the result branch setResult comes first, so the caller
        // receives the place.
        activity.finish();
    }

    private class PoiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<AddressListBean> data = new ArrayList<>();

        /**
         * Replaces the rows with a copy of list; null clears the list.
         */
        void setData(List<AddressListBean> list) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_poi, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AddressListBean poi = data.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_poi_name)).setText(poi.getArea());
            ((TextView) holder.itemView.findViewById(R.id.tv_poi_address)).setText(poi.getAddress());
            // The listener is set on each bind and captures the bean of this position, so a
            // recycled row picks its current place.
            holder.itemView.setOnClickListener(v -> pick(poi));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
