/*
 * Describes a shop as a tree of Serializable objects: ShopEntity holds identity, address, distance
 * and icon, plus a LocEntity with latitude and longitude and a DetailInfoEntity that holds region
 * names, hours, type, phone and image lists, and lists of TagsEntity and ServiceEntity. Every
 * class only stores and returns values, with no checks or conversions. Because the list and
 * nested-object setters keep the caller's reference, the entity and whoever built it share the
 * same objects, and Java serialization of a shop succeeds only if each list object it holds is
 * itself serializable.
 */
package com.talvevo.baoduo.entity;

import java.io.Serializable;
import java.util.List;

public class ShopEntity implements Serializable {

    private String ShopID;
    private String ShopName;
    private String Address;
    /**
     * Null until setLoc is called; getLoc then returns that same object, not a copy.
     */
    private LocEntity Loc;
    /**
     * A String, not a boolean, so any text can be stored and callers must compare on the string
     * value.
     */
    private String isShowDetail;
    /**
     * Whole-number int; a fractional distance would have to be cast, dropping the fraction.
     */
    private int Distance;
    private String IconImage;
    private DetailInfoEntity DetailInfo;

    public void setShopID(String ShopID) {
        this.ShopID = ShopID;
    }

    public void setShopName(String ShopName) {
        this.ShopName = ShopName;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setLoc(LocEntity Loc) {
        this.Loc = Loc;
    }

    public void setIsShowDetail(String isShowDetail) {
        this.isShowDetail = isShowDetail;
    }

    public void setDistance(int Distance) {
        this.Distance = Distance;
    }

    public void setIconImage(String IconImage) {
        this.IconImage = IconImage;
    }

    public void setDetailInfo(DetailInfoEntity DetailInfo) {
        this.DetailInfo = DetailInfo;
    }

    public String getShopID() {
        return ShopID;
    }

    public String getShopName() {
        return ShopName;
    }

    public String getAddress() {
        return Address;
    }

    public LocEntity getLoc() {
        return Loc;
    }

    public String getIsShowDetail() {
        return isShowDetail;
    }

    public int getDistance() {
        return Distance;
    }

    public String getIconImage() {
        return IconImage;
    }

    public DetailInfoEntity getDetailInfo() {
        return DetailInfo;
    }

    /**
     * Static nested class, so it holds no link to an enclosing ShopEntity and can be built on its
     * own; unset coordinates read as 0.0 and no range is checked.
     */
    public static class LocEntity implements Serializable{

        private double Lat;
        private double Lng;

        public void setLat(double Lat) {
            this.Lat = Lat;
        }

        public void setLng(double Lng) {
            this.Lng = Lng;
        }

        public double getLat() {
            return Lat;
        }

        public double getLng() {
            return Lng;
        }
    }

    /**
     * Static nested holder for a shop's detail data; its four list fields start null, not empty,
     * so callers iterating them must check for null first.
     */
    public static class DetailInfoEntity implements Serializable {

        private String Province;
        private String City;
        private String Country;
        private String ShopHours;
        private int ShopType;
        private String ShopTypeText;
        private List<String> Phone;
        private List<String> Image;
        private List<TagsEntity> Tags;
        private List<ServiceEntity> Service;

        public void setProvince(String Province) {
            this.Province = Province;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public void setCountry(String Country) {
            this.Country = Country;
        }

        public void setShopHours(String ShopHours) {
            this.ShopHours = ShopHours;
        }

        public void setShopType(int ShopType) {
            this.ShopType = ShopType;
        }

        public void setShopTypeText(String ShopTypeText) {
            this.ShopTypeText = ShopTypeText;
        }

        /**
         * Stores the given list itself, so later changes the caller makes to that list show up
         * through getPhone; setImage, setTags and setService behave the same way.
         */
        public void setPhone(List<String> Phone) {
            this.Phone = Phone;
        }

        public void setImage(List<String> Image) {
            this.Image = Image;
        }

        public void setTags(List<TagsEntity> Tags) {
            this.Tags = Tags;
        }

        public void setService(List<ServiceEntity> Service) {
            this.Service = Service;
        }

        public String getProvince() {
            return Province;
        }

        public String getCity() {
            return City;
        }

        public String getCountry() {
            return Country;
        }

        public String getShopHours() {
            return ShopHours;
        }

        public int getShopType() {
            return ShopType;
        }

        public String getShopTypeText() {
            return ShopTypeText;
        }

        public List<String> getPhone() {
            return Phone;
        }

        public List<String> getImage() {
            return Image;
        }

        public List<TagsEntity> getTags() {
            return Tags;
        }

        public List<ServiceEntity> getService() {
            return Service;
        }

        /**
         * Static nested pair of tag ID and tag name, reached through DetailInfoEntity.getTags.
         */
        public static class TagsEntity implements Serializable {

            private String TagID;
            private String TagName;

            public void setTagID(String TagID) {
                this.TagID = TagID;
            }

            public void setTagName(String TagName) {
                this.TagName = TagName;
            }

            public String getTagID() {
                return TagID;
            }

            public String getTagName() {
                return TagName;
            }
        }

        /**
         * One service offer; Price and DiscountPrice are kept as strings, so any arithmetic or
         * comparison on them needs parsing by the caller, and nothing here checks that the
         * discount is lower than the price.
         */
        public static class ServiceEntity implements Serializable {

            private String ServiceID;
            private String ServiceName;
            private String ServiceType;
            private String ServiceTypeText;
            private String Price;
            private String DiscountPrice;

            public void setServiceID(String ServiceID) {
                this.ServiceID = ServiceID;
            }

            public void setServiceName(String ServiceName) {
                this.ServiceName = ServiceName;
            }

            public void setServiceType(String ServiceType) {
                this.ServiceType = ServiceType;
            }

            public void setServiceTypeText(String ServiceTypeText) {
                this.ServiceTypeText = ServiceTypeText;
            }

            public void setPrice(String Price) {
                this.Price = Price;
            }

            public void setDiscountPrice(String DiscountPrice) {
                this.DiscountPrice = DiscountPrice;
            }

            public String getServiceID() {
                return ServiceID;
            }

            public String getServiceName() {
                return ServiceName;
            }

            public String getServiceType() {
                return ServiceType;
            }

            public String getServiceTypeText() {
                return ServiceTypeText;
            }

            public String getPrice() {
                return Price;
            }

            public String getDiscountPrice() {
                return DiscountPrice;
            }
        }
    }
}
