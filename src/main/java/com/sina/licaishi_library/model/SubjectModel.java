/*
 * Theme data for a topic screen: a newest-theme id, a list of new themes each with its stock
 * symbols, and two lists of theme summaries for recent and full listings. The outer model and all
 * three nested classes are both Serializable and Parcelable. Writing a SubjectModel writes the id
 * and then the three lists, each element through its own writeToParcel, and reading runs the
 * protected constructors through each class's CREATOR in the same order. Every reader must consume
 * exactly what its writer produced, or later values come back misaligned.
 */
package com.sina.licaishi_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class SubjectModel implements Serializable,Parcelable {



    /**
     * new_theme_id : 46
     * new_theme : [{"id":"46","title":"奥能金融涉足金科领域","symbols":[{"symbol":"fin_k","name":"Finesse","rate":"0.00","code":"fin_k","tag":""},{"symbol":"sz002958","name":"青农商行","rate":"-1.07","code":"000003","tag":""}]}]
     * theme_recent : [{"id":46,"title":"奥能金融涉足金科领域","person_num":2930}]
     * theme_list : [{"id":45,"title":"量创未来","person_num":675},{"id":42,"title":"绿色金融","person_num":667}]
     */

    private String new_theme_id;
    /**
     * Stored apart from new_theme_id; setting one does not update the other.
     */
    private List<NewThemeBean> new_theme;
    /**
     * theme_recent and theme_list share ThemeListBean, so both are rebuilt with
     * ThemeListBean.CREATOR when read from a Parcel.
     */
    private List<ThemeListBean> theme_recent;
    private List<ThemeListBean> theme_list;

    /**
     * Public no-arg constructor lets instances be created empty and filled through setters; the
     * protected Parcel constructor is used by CREATOR.
     */
    public SubjectModel() {
    }

    /**
     * Getters return the stored list objects themselves, so changes made through a returned list
     * show up in this model.
     */
    public List<NewThemeBean> getNew_theme() {
        return new_theme;
    }

    public String getNew_theme_id() {
        return new_theme_id;
    }

    public List<ThemeListBean> getTheme_list() {
        return theme_list;
    }

    public List<ThemeListBean> getTheme_recent() {
        return theme_recent;
    }

    public void setNew_theme(List<NewThemeBean> new_theme) {
        this.new_theme = new_theme;
    }

    public void setNew_theme_id(String new_theme_id) {
        this.new_theme_id = new_theme_id;
    }

    public void setTheme_list(List<ThemeListBean> theme_list) {
        this.theme_list = theme_list;
    }

    public void setTheme_recent(List<ThemeListBean> theme_recent) {
        this.theme_recent = theme_recent;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id, new_theme, theme_recent, theme_list; since the last two are both
        // ThemeListBean lists, swapping them on one side would not fail but would silently
        // exchange the recent and full listings.
        dest.writeString(this.new_theme_id);
        // A null list is written as length -1 and read back as null; an empty list is read back as
        // an empty list.
        dest.writeTypedList(this.new_theme);
        dest.writeTypedList(this.theme_recent);
        dest.writeTypedList(this.theme_list);
    }

    protected SubjectModel(Parcel in) {
        this.new_theme_id = in.readString();
        // Each list is rebuilt with its element class's CREATOR, so the element types here must
        // match what writeToParcel wrote.
        this.new_theme = in.createTypedArrayList(NewThemeBean.CREATOR);
        this.theme_recent = in.createTypedArrayList(ThemeListBean.CREATOR);
        this.theme_list = in.createTypedArrayList(ThemeListBean.CREATOR);
    }

    /**
     * Android looks this field up by the exact name CREATOR when unparceling, so it must stay
     * public, static and named this way.
     */
    public static final Parcelable.Creator<SubjectModel> CREATOR = new Parcelable.Creator<SubjectModel>() {
        @Override
        public SubjectModel createFromParcel(Parcel source) {
            return new SubjectModel(source);
        }

        @Override
        public SubjectModel[] newArray(int size) {
            return new SubjectModel[size];
        }
    };

    /**
     * One new theme with its id, title, image and stock symbols, parceled as three strings
     * followed by a typed list.
     */
    public static class NewThemeBean implements Serializable,Parcelable{


        /**
         * id : 46
         * title : 奥能金融涉足金科领域
         * image :
         * symbols : [{"symbol":"fin_k","name":"Finesse","rate":"0.00","code":"fin_k","tag":""},{"symbol":"sz002958","name":"青农商行","rate":"-1.07","code":"000003","tag":""}]
         */

        private String id;
        private String title;
        private String image;
        private List<SymbolsBean> symbols;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public List<SymbolsBean> getSymbols() {
            return symbols;
        }

        public String getTitle() {
            return title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setSymbols(List<SymbolsBean> symbols) {
            this.symbols = symbols;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes id, title, image and symbols in this order. The constructor below reads those
            // four back in the same order, so both must change together.
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.image);
            dest.writeTypedList(this.symbols);
        }

        protected NewThemeBean(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
            this.image = in.readString();
            // Elements come back through SymbolsBean.CREATOR, so the list holds SymbolsBean
            // objects built by its protected constructor.
            this.symbols = in.createTypedArrayList(SymbolsBean.CREATOR);

        }

        /**
         * The unqualified Creator resolves to Parcelable.Creator because this class implements
         * Parcelable, so it is the same type as the qualified form used elsewhere.
         */
        public static final Creator<NewThemeBean> CREATOR = new Creator<NewThemeBean>() {
            @Override
            public NewThemeBean createFromParcel(Parcel source) {
                return new NewThemeBean(source);
            }

            @Override
            public NewThemeBean[] newArray(int size) {
                return new NewThemeBean[size];
            }
        };

        /**
         * One stock symbol inside a theme; all five values are strings, including rate, so any
         * numeric use needs parsing first.
         */
        public static class SymbolsBean implements Serializable, Parcelable {
            /**
             * symbol : fin_k
             * name : Finesse
             * rate : 0.00
             * code : fin_k
             * tag :
             */

            private String symbol;
            private String name;
            private String rate;
            private String code;
            private String tag;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getRate() {
                return rate;
            }

            public String getSymbol() {
                return symbol;
            }

            public String getTag() {
                return tag;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes name, symbol, code, rate, tag, which is not the declaration order;
                // because all five are strings, a mismatch with the constructor would not fail but
                // would, say, put the code into symbol.
                dest.writeString(this.name);
                dest.writeString(this.symbol);
                dest.writeString(this.code);
                dest.writeString(this.rate);
                dest.writeString(this.tag);
            }

            protected SymbolsBean(Parcel in) {
                // Mirrors the write order exactly: name, symbol, code, rate, tag.
                this.name = in.readString();
                this.symbol = in.readString();
                this.code = in.readString();
                this.rate = in.readString();
                this.tag = in.readString();
            }

            /**
             * Required public static CREATOR so typed lists of SymbolsBean can be rebuilt from a
             * Parcel.
             */
            public static final Parcelable.Creator<SymbolsBean> CREATOR = new Parcelable.Creator<SymbolsBean>() {
                @Override
                public SymbolsBean createFromParcel(Parcel source) {
                    return new SymbolsBean(source);
                }

                @Override
                public SymbolsBean[] newArray(int size) {
                    return new SymbolsBean[size];
                }
            };
        }
    }

    /**
     * Summary of one theme, used by both theme_recent and theme_list, parceled as three strings
     * followed by one int.
     */
    public static class ThemeListBean implements Serializable, Parcelable {


        /**
         * id : 46
         * title : 奥能金融涉足金科领域
         * image :
         * person_num : 2930
         */

        private String id;
        private String title;
        private String imageUrl;
        private int personNum;

        /**
         * Reads id, title, imageUrl and then the int personNum, matching writeToParcel below; the
         * int must stay last on both sides.
         */
        protected ThemeListBean(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
            this.imageUrl = in.readString();
            this.personNum = in.readInt();
        }

        /**
         * Used by SubjectModel's constructor to rebuild both summary lists from the Parcel.
         */
        public static final Creator<ThemeListBean> CREATOR = new Creator<ThemeListBean>() {
            @Override
            public ThemeListBean createFromParcel(Parcel source) {
                return new ThemeListBean(source);
            }

            @Override
            public ThemeListBean[] newArray(int size) {
                return new ThemeListBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        /**
         * An int, so an unset count reads as 0 rather than null.
         */
        public int getPersonNum() {
            return personNum;
        }

        public String getTitle() {
            return title;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setPersonNum(int personNum) {
            this.personNum = personNum;
        }

        public void setTitle(String title) {
            this.title = title;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.imageUrl);
            dest.writeInt(this.personNum);
        }

    }
}
