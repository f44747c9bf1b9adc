/*
 * Holds a nested answer: a list of LsitUsermEntity, one per artist record, each with its own list
 * of LsitArtEntity for that record's works. Unlike the other list models, it has no status fields
 * and no response_data level, so the list sits directly on the top object. Many fields are typed
 * Object and several are primitive int. What a caller gets back therefore depends on how the
 * parser filled them, and absent numbers read as 0 rather than null.
 */
package com.meltevo.artmaster.model;

import java.util.List;

/**
 * Description: 艺术家作品Model
 */
public class ArtistModel {

    /**
     * Unlike the ModelBase subclasses, this class has no response_status or response_info. The
     * spelling lsit_userm is the JSON key.
     */
    private List<LsitUsermEntity> lsit_userm;

    public void setLsit_userm(List<LsitUsermEntity> lsit_userm) {
        this.lsit_userm = lsit_userm;
    }

    public List<LsitUsermEntity> getLsit_userm() {
        return lsit_userm;
    }

    /**
     * One artist record. id and user_id are two separate integers, and nothing here relates them,
     * so take care which one a lookup uses.
     */
    public static class LsitUsermEntity {
        /**
         * Primitive int, so an absent value reads as 0, the same as a real zero. Callers can't use
         * 0 to detect a missing value.
         */
        private int user_id;
        private int id;
        /**
         * These eight fields are typed Object, so each may hold any object type or null. Callers
         * must test with instanceof before casting, since a wrong cast throws ClassCastException.
         */
        private Object jobtitle;
        private Object studioname;
        private Object studioaddress;
        private Object emercontact;
        private Object capletter;
        private Object info;
        private Object introduce;
        private Object specialty;
        /**
         * provinces and gen_time are the only String fields in this record. gen_time is stored as
         * given, with no date parsing here.
         */
        private String provinces;
        private String gen_time;
        /**
         * May be null or empty. Collecting every work across records needs two loops, one over
         * records and one over each lsit_art, with a null check at each level.
         */
        private List<LsitArtEntity> lsit_art;

        public void setId(int id) {
            this.id = id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setJobtitle(Object jobtitle) {
            this.jobtitle = jobtitle;
        }

        public void setStudioname(Object studioname) {
            this.studioname = studioname;
        }

        public void setStudioaddress(Object studioaddress) {
            this.studioaddress = studioaddress;
        }

        public void setEmercontact(Object emercontact) {
            this.emercontact = emercontact;
        }

        public void setCapletter(Object capletter) {
            this.capletter = capletter;
        }

        public void setInfo(Object info) {
            this.info = info;
        }

        public void setIntroduce(Object introduce) {
            this.introduce = introduce;
        }

        public void setSpecialty(Object specialty) {
            this.specialty = specialty;
        }

        public void setProvinces(String provinces) {
            this.provinces = provinces;
        }

        public void setGen_time(String gen_time) {
            this.gen_time = gen_time;
        }

        public void setLsit_art(List<LsitArtEntity> lsit_art) {
            this.lsit_art = lsit_art;
        }

        public int getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        public Object getJobtitle() {
            return jobtitle;
        }

        public Object getStudioname() {
            return studioname;
        }

        public Object getStudioaddress() {
            return studioaddress;
        }

        public Object getEmercontact() {
            return emercontact;
        }

        public Object getCapletter() {
            return capletter;
        }

        public Object getInfo() {
            return info;
        }

        public Object getIntroduce() {
            return introduce;
        }

        public Object getSpecialty() {
            return specialty;
        }

        public String getProvinces() {
            return provinces;
        }

        public String getGen_time() {
            return gen_time;
        }

        public List<LsitArtEntity> getLsit_art() {
            return lsit_art;
        }

        /**
         * One work inside a record. owner_id is its own int, and nothing here checks it against
         * the enclosing record's id or user_id.
         */
        public static class LsitArtEntity {

            /**
             * width and length are ints, unlike the String height and width of ArtWorkModel. A
             * missing value reads as 0, so a ratio such as width / length with length 0 throws
             * ArithmeticException in integer division.
             */
            private int width;
            /**
             * detailInfo, year, uploadtime, canbuydate, price, specialPoint, topic, material,
             * color and paper are all Object, so each needs a type test before use. price, for
             * example, has no fixed numeric type here and could be a Number, a String or null.
             */
            private Object detailInfo;
            private Object year;
            private String name;
            private String set;
            private int owner_id;
            private Object uploadtime;
            private Object canbuydate;
            private Object price;
            private String picurl;
            private int id;
            private String buymark;
            private Object specialPoint;
            private int length;
            private Object topic;
            /**
             * status is text. If it is passed to StatusHelper.GetArtStatus or GetOrderStatus,
             * guard against null first, since both call equals on it.
             */
            private String status;
            private Object material;
            private Object color;
            private Object paper;
            private String type;

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOwner_id(int owner_id) {
                this.owner_id = owner_id;
            }

            public void setPrice(Object price) {
                this.price = price;
            }

            public void setYear(Object year) {
                this.year = year;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setSpecialPoint(Object specialPoint) {
                this.specialPoint = specialPoint;
            }

            public void setDetailInfo(Object detailInfo) {
                this.detailInfo = detailInfo;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setPaper(Object paper) {
                this.paper = paper;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public void setLength(int length) {
                this.length = length;
            }

            public void setTopic(Object topic) {
                this.topic = topic;
            }

            public void setSet(String set) {
                this.set = set;
            }

            public void setUploadtime(Object uploadtime) {
                this.uploadtime = uploadtime;
            }

            public void setCanbuydate(Object canbuydate) {
                this.canbuydate = canbuydate;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public void setBuymark(String buymark) {
                this.buymark = buymark;
            }

            public void setMaterial(Object material) {
                this.material = material;
            }

            public void setColor(Object color) {
                this.color = color;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getOwner_id() {
                return owner_id;
            }

            public Object getPrice() {
                return price;
            }

            public Object getYear() {
                return year;
            }

            public String getStatus() {
                return status;
            }

            public Object getSpecialPoint() {
                return specialPoint;
            }

            public Object getDetailInfo() {
                return detailInfo;
            }

            public String getType() {
                return type;
            }

            public Object getPaper() {
                return paper;
            }

            public int getWidth() {
                return width;
            }

            public int getLength() {
                return length;
            }

            public Object getTopic() {
                return topic;
            }

            public String getSet() {
                return set;
            }

            public Object getUploadtime() {
                return uploadtime;
            }

            public Object getCanbuydate() {
                return canbuydate;
            }

            public String getPicurl() {
                return picurl;
            }

            public String getBuymark() {
                return buymark;
            }

            public Object getMaterial() {
                return material;
            }

            public Object getColor() {
                return color;
            }
        }
    }
}
