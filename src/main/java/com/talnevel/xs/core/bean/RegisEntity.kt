/*
 * Holds one user record as mutable nullable strings, all starting null, so callers can fill any
 * subset field by field. Being a plain class rather than a data class, it compares by identity and
 * has no copy or component functions. Every value, including coordinates, dates and flags, is kept
 * as text.
 */
package com.talnevel.xs.core.bean

class RegisEntity {
    var id: String? = null
    var name: String? = null
    var idNo: String? = null
    var account: String? = null
    var nickName: String? = null
    var realName: String? = null
    var pwd: String? = null
    var mobile: String? = null
    var mail: String? = null
    var sex: String? = null
    var birthday: String? = null
    var sign: String? = null
    var province: String? = null
    var isOnline: String? = null
    var needAuth: String? = null
    var searchMobile: String? = null
    var newNotification: String? = null
    var city: String? = null
    var district: String? = null
    var createTime: String? = null
    var status: String? = null
    var detail: String? = null
    var isAuth: String? = null
    var headUrl: String? = null
    var recommandUserId: String? = null
    /**
     * Longitude and latitude are strings, so any numeric parsing happens outside this class.
     */
    var longitude: String? = null
    var feedBackImage: String? = null
    var latitude: String? = null

    /**
     * Lists every field in declaration order, each quoted; a null field becomes the text null, so
     * name=null prints name='null' and looks like the string "null".
     */
    override fun toString(): String {
        return "RegisEntity{" +
                "id='" + id + '\''.toString() +
                ", name='" + name + '\''.toString() +
                ", idNo='" + idNo + '\''.toString() +
                ", account='" + account + '\''.toString() +
                ", nickName='" + nickName + '\''.toString() +
                ", realName='" + realName + '\''.toString() +
                ", pwd='" + pwd + '\''.toString() +
                ", mobile='" + mobile + '\''.toString() +
                ", mail='" + mail + '\''.toString() +
                ", sex='" + sex + '\''.toString() +
                ", birthday='" + birthday + '\''.toString() +
                ", sign='" + sign + '\''.toString() +
                ", province='" + province + '\''.toString() +
                ", isOnline='" + isOnline + '\''.toString() +
                ", needAuth='" + needAuth + '\''.toString() +
                ", searchMobile='" + searchMobile + '\''.toString() +
                ", newNotification='" + newNotification + '\''.toString() +
                ", city='" + city + '\''.toString() +
                ", district='" + district + '\''.toString() +
                ", createTime='" + createTime + '\''.toString() +
                ", status='" + status + '\''.toString() +
                ", detail='" + detail + '\''.toString() +
                ", isAuth='" + isAuth + '\''.toString() +
                ", headUrl='" + headUrl + '\''.toString() +
                ", recommandUserId='" + recommandUserId + '\''.toString() +
                ", longitude='" + longitude + '\''.toString() +
                ", feedBackImage='" + feedBackImage + '\''.toString() +
                ", latitude='" + latitude + '\''.toString() +
                '}'.toString()
    }
}
