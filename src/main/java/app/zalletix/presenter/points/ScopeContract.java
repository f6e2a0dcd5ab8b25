package app.zalletix.presenter.points;

import java.util.List;
import java.util.Map;

/**
 * The delivery areas shown on the map.
 */
public interface ScopeContract {

    interface View {
        void onError();

        /**
         * Per store, the rings of its area, each point "lng,lat".
         */
        void dealResult(Map<String, List<List<String>>> scopeResult);
    }
}
