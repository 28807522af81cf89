package com.talnevel.xs.core.net.newApi;

import com.talnevel.xs.core.api.converter.ParamNotEncrypt;

import java.util.List;
import java.util.Map;

import q.b0;

import rx.Observable;

import u.y.l_2;
import u.y.o_2;
import u.y.r_2;

public interface PGApi {
    @ParamNotEncrypt
    @l_2
    @o_2("mobile/chat/uploadImage")
    Observable<List<String>> uploadfiles(@r_2 Map<String, b0> map);
}
