package com.ixvirio.app.presentation.home.model;

import java.util.List;

/**
 * The coin packages on sale.
 */
public class EnAiCoinModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One coin package: its price, the coins it gives and what the pay order names (module, product).
     */
    public static class ListBean {
        /**
         * Price in yuan, as shown.
         */
        private String price;
        /**
         * Coins the package gives.
         */
        private int count;
        /**
         * Bonus text; empty when none.
         */
        private String desc;
        private String module;
        private String product;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public String getProduct() {
            return product;
        }

        public void setProduct(String product) {
            this.product = product;
        }
    }
}
