// Stand-in for the map SDK's search service (no SDK class): the place list the stand-in's searches
// look through, the distance between two points, and the delivery of results, later, on the main
// thread, as the SDK's arrive. A city line gives the city's name and centre; the places that
// follow it give name, address, latitude and longitude.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Places {

    private static final String DATA = """
            上海,31.230416,121.473701
            人民广场,上海市黄浦区人民大道120号,31.231706,121.475164
            外滩,上海市黄浦区中山东一路,31.240018,121.490317
            东方明珠,上海市浦东新区世纪大道1号,31.239703,121.499763
            南京东路步行街,上海市黄浦区南京东路,31.238068,121.480031
            豫园,上海市黄浦区安仁街218号,31.227203,121.492094
            静安寺,上海市静安区南京西路1686号,31.223310,121.445631
            徐家汇,上海市徐汇区肇嘉浜路1111号,31.195106,121.437439
            上海火车站,上海市静安区秣陵路303号,31.249306,121.455487
            上海虹桥站,上海市闵行区申贵路1500号,31.194209,121.320012
            上海浦东国际机场,上海市浦东新区启航路900号,31.144300,121.808300
            北京,39.904211,116.407395
            天安门,北京市东城区长安街,39.908715,116.397496
            故宫博物院,北京市东城区景山前街4号,39.916345,116.397155
            王府井,北京市东城区王府井大街,39.914850,116.410783
            北京站,北京市东城区毛家湾胡同甲13号,39.902690,116.427024
            北京西站,北京市丰台区莲花池东路118号,39.894910,116.322207
            三里屯,北京市朝阳区三里屯路19号,39.933378,116.454759
            国贸,北京市朝阳区建国门外大街1号,39.908660,116.458865
            国家体育场,北京市朝阳区国家体育场南路1号,39.992907,116.396541
            颐和园,北京市海淀区新建宫门路19号,39.999906,116.275514
            中关村,北京市海淀区中关村大街,39.983712,116.316408
            杭州,30.274084,120.155070
            断桥残雪,杭州市西湖区北山街,30.258800,120.152000
            雷峰塔,杭州市西湖区南山路15号,30.231200,120.148800
            灵隐寺,杭州市西湖区法云弄1号,30.240800,120.101700
            武林广场,杭州市拱墅区武林广场,30.272000,120.162000
            河坊街,杭州市上城区河坊街,30.244000,120.169000
            杭州站,杭州市上城区环城东路1号,30.243400,120.182300
            杭州东站,杭州市上城区天城路1号,30.290600,120.212600
            钱江新城,杭州市上城区富春路,30.245300,120.211000
            """;

    public static final List<PoiInfo> CITIES = new ArrayList<>();
    public static final List<PoiInfo> PLACES = new ArrayList<>();

    static {
        String city = null;
        for (String line : DATA.split("\n")) {
            String[] f = line.split(",");
            PoiInfo info = new PoiInfo();
            info.name = f[0];
            info.location = new LatLng(Double.parseDouble(f[f.length - 2]), Double.parseDouble(f[f.length - 1]));
            if (f.length == 3) {
                city = f[0];
                CITIES.add(info);
            } else {
                info.address = f[1];
                PLACES.add(info);
            }
            info.city = city;
        }
    }

    /** The great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double h = Math.pow(Math.sin(Math.toRadians(b.latitude - a.latitude) / 2), 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(Math.toRadians(b.longitude - a.longitude) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    public static void post(Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(delivery);
    }
}
