/*
 * Holds a province with its list of cities, each city holding its counties; the parentid fields
 * link each level's id to the level above.
 */
package com.torretra.hodicloud.model;

import java.util.List;

import lombok.Data;

@Data
public class ProvinceModel {

    private List<Citys> citys;
    private String id;
    private String parentid;
    private String province;

    @Data
    public class Citys {

        private String id;
        private String parentid;
        private String city;
        private List<Countys> countys;


    }

    @Data
    public class Countys {

        private String id;
        private String parentid;
        private String county;

    }
}
