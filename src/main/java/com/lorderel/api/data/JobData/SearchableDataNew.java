/*
 * Holds a search response in two parts. One is a Custom block with a count and a list of Trade
 * entries, each with a number and a name. The other is a list of Data rows, each with a number, a
 * title and a status text.
 */
package com.lorderel.api.data.JobData;

import java.util.ArrayList;

public class SearchableDataNew {
    private Custom custom;
    private ArrayList<Data> dataList;

    public Custom getCustom() {
        return custom;
    }

    public ArrayList<Data> getDataList() {
        return dataList;
    }

    public static class Custom {
        /**
         * count is a separate field, not derived from tradeList or dataList, so it can differ from
         * the size of either list.
         */
        private int count;
        private ArrayList<Trade> tradeList;

        public int getCount() {
            return count;
        }

        public ArrayList<Trade> getTradeList() {
            return tradeList;
        }

        public static class Trade {
            private int no;
            private String name;

            public int getNo() {
                return no;
            }

            public String getName() {
                return name;
            }
        }
    }

    public static class Data {
        private int no;
        private String title;
        private String status;

        public int getNo() {
            return no;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }
    }
}
