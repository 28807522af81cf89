// Stand-in for the app's backend (stubs/server): the message centre (noticeManageinfo/*): pages of
// the token's merchant's notices, one notice (which it marks read), all read, the unread count.
package com.zd.wfm.stubserver;

import static com.zd.wfm.stubserver.StubServer.json;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class NoticeApi {

    private NoticeApi() {
    }

    static void register(StubServer server) {
        ServerState state = server.state();

        // PageRequest {page, rows} -> [NoticeResponsesData], newest first
        server.route("POST", "noticeManageinfo/queryPageData", req -> {
            List<Shop.Notice> notices = new ArrayList<>(state.shops().of(req.merchant()).notices);
            notices.sort(Comparator.comparing((Shop.Notice n) -> n.startTime).reversed());
            int page = Math.max(1, number(req, "page", 1));
            int rows = Math.max(1, number(req, "rows", 10));
            List<Map<String, Object>> result = new ArrayList<>();
            for (int i = (page - 1) * rows; i < Math.min(notices.size(), page * rows); i++) {
                result.add(notice(notices.get(i)));
            }
            return result;
        });

        // MessageNotice {noticeId} -> NoticeResponsesData; reading it marks it read
        server.route("POST", "noticeManageinfo/selectByNoticeId", req -> {
            int id = number(req, "noticeId", -1);
            for (Shop.Notice n : state.shops().of(req.merchant()).notices) {
                if (n.id == id) {
                    n.read = true;
                    return notice(n);
                }
            }
            throw new ApiError("3101", "消息不存在");
        });

        // no body -> String
        server.route("POST", "noticeManageinfo/allRead", req -> {
            state.shops().of(req.merchant()).notices.forEach(n -> n.read = true);
            return "全部已读";
        });

        // no body -> Long
        server.route("POST", "noticeManageinfo/selectUnreadNoticeNub", req -> state.shops().of(req.merchant()).unreadNotices());
    }

    private static Map<String, Object> notice(Shop.Notice n) {
        return json(
                "id", n.id,
                "noticeContent", n.noticeContent,
                "noticeName", n.noticeName,
                "noticeObject", "全部商户",
                "notifyTypeId", 1,
                "readType", n.read ? 1 : 0,
                "startTime", Shop.TIME.format(n.startTime),
                "url", n.url,
                "type", "1");
    }

    private static int number(ApiRequest req, String field, int fallback) {
        String s = req.str(field);
        try {
            return s == null ? fallback : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new ApiError("400", "参数错误");
        }
    }
}
