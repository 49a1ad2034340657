/*
 * Generic table report in which headList gives column names and keys and each bodyList map is one
 * row; getBodyListAsJSONObject turns the rows into fastjson objects.
 */
package com.cylatia.localserver.order.vo.report;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@NoArgsConstructor
@Data
public class RevCheckoutReportResponse {

    @NoArgsConstructor
    @Data
    public static class RevCheckoutReportHead {
        @Getter
        private String name;
        @Getter
        private String key;

        /**
         * Private, so callers build heads through of(name, key) or the no-argument constructor.
         */
        private RevCheckoutReportHead(String name, String key) {
            this.name = name;
            this.key = key;
        }

        public static RevCheckoutReportHead of(String name, String key) {
            return new RevCheckoutReportHead(name, key);
        }
    }

    @Getter
    private List<RevCheckoutReportHead> headList;

    @Getter
    private List<Map<String, Object>> bodyList;

    public List<JSONObject> getBodyListAsJSONObject() {
        // Null cells are overwritten with empty strings in the stored maps themselves, so later
        // reads of bodyList also see the blanks.
        this.bodyList.forEach(map -> map.entrySet().forEach(e -> {
            if (e.getValue() == null) {
                e.setValue("");
            }
        }));
        // Each row map goes through JSON.toJSON and is cast to JSONObject, keeping row order.
        return this.bodyList.stream().map(map -> (JSONObject) JSON.toJSON(map)).collect(Collectors.toList());
    }
}
