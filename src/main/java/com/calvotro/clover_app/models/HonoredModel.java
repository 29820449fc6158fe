package com.calvotro.clover_app.models;

import java.util.List;

/**
 * The promoted-apps answer ("honored"): banner alerts, the grids of the More page, the apps the
 * grids name by id, and the badge time. Flags are 0/1 numbers.
 */
public class HonoredModel {
    public List<BannerAlertEntity> banner_alert;
    public List<GridsEntity> grids;
    public List<AppsEntity> apps;
    public BadgeEntity badge = new BadgeEntity();

    public List<BannerAlertEntity> getBanner_alert() {
        return banner_alert;
    }

    public List<GridsEntity> getGrids() {
        return grids;
    }

    public List<AppsEntity> getApps() {
        return apps;
    }

    /**
     * Time of the newest promotion, in seconds; the More tab shows a badge while it is newer than
     * the last visit.
     */
    public static class BadgeEntity {
        public long timestamp;
    }

    /**
     * A promotion shown once: style 2 is a centred card, any other style a top banner.
     * alert_times is the every-nth-start modulus, alert_delay the minimum gap in seconds.
     */
    public static class BannerAlertEntity {
        public String alert_id;
        public int style;
        public String bundle_id;
        public String url;
        public String name;
        public String desc;
        public String icon_3x;
        public String alert_confirm;
        public int alert_times = 1;
        public int alert_delay;
        public String card_url;
        public String card_pic;
        public String card_title;
        public String card_desc;
        public String card_confirm;

        public String getAlert_id() {
            return alert_id;
        }

        public int getStyle() {
            return style;
        }

        public String getBundle_id() {
            return bundle_id;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon_3x() {
            return icon_3x;
        }

        public String getAlert_confirm() {
            return alert_confirm;
        }

        public int getAlert_times() {
            return alert_times;
        }

        public int getAlert_delay() {
            return alert_delay;
        }

        public String getCard_url() {
            return card_url;
        }

        public String getCard_pic() {
            return card_pic;
        }

        public String getCard_title() {
            return card_title;
        }

        public String getCard_desc() {
            return card_desc;
        }

        public String getCard_confirm() {
            return card_confirm;
        }
    }

    /**
     * One block of the list: type 0 one big app, 1 a two-column app grid, 2 a bottom image, 3 a
     * left/right image pair. apps holds app ids (hnd_id), goodies the images.
     */
    public static class GridsEntity {
        public String title;
        public int type;
        public int is_shuffle;
        public List<Integer> apps;
        public List<GoodiesEntity> goodies;

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public int isIs_shuffle() {
            return is_shuffle;
        }

        public List<Integer> getApps() {
            return apps;
        }

        public List<GoodiesEntity> getGoodies() {
            return goodies;
        }

        /**
         * An image that opens url when tapped.
         */
        public static class GoodiesEntity {
            public String pic_2x;
            public String url;
            public String schemes;

            public String getPic_2x() {
                return pic_2x;
            }

            public String getUrl() {
                return url;
            }

            public String getSchemes() {
                return schemes;
            }
        }
    }

    /**
     * A promoted app. schemes is its package name, checked to tell whether it is installed.
     */
    public static class AppsEntity {
        public int hnd_id;
        public String name_grid;
        public String desc_grid;
        public String desc;
        public String icon_2x;
        public String icon_grid_2x;
        public String schemes;
        public String url;
        public String price;
        public int is_new;
        public int is_promote;
        public int is_limit_free;

        public int getHnd_id() {
            return hnd_id;
        }

        public String getName_grid() {
            return name_grid;
        }

        public String getDesc_grid() {
            return desc_grid;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon_2x() {
            return icon_2x;
        }

        public String getIcon_grid_2x() {
            return icon_grid_2x;
        }

        public String getSchemes() {
            return schemes;
        }

        public String getUrl() {
            return url;
        }

        public String getPrice() {
            return price;
        }

        public int getIs_new() {
            return is_new;
        }

        public int getIs_promote() {
            return is_promote;
        }

        public int getIs_limit_free() {
            return is_limit_free;
        }
    }
}
