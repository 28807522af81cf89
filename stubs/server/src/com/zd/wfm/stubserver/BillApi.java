// Stand-in for the app's backend (stubs/server): the merchant's bills and their statistics
// (wfbuserbill/queryPayeeBill, wfbuserbill/queryBillDetail, merchant/tradeStatistics, merchant/devStatistics), computed from the
// token's merchant's Shop.bills.
package com.zd.wfm.stubserver;

import static com.zd.wfm.stubserver.StubServer.json;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BillApi {

    private static final DateTimeFormatter DIGITS = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private BillApi() {
    }

    static void register(StubServer server) {
        ServerState state = server.state();

        // BillListRequest {page, rows, tradeDateStart, tradeDateEnd (yyyyMMddHHmmss), tradeAmountStart,
        // tradeAmountEnd, type, tradeStatus, source, ...}
        // -> BillListResponse: the page of bills (newest first) and the totals of all that match.
        server.route("POST", "wfbuserbill/queryPayeeBill", req -> {
            Shop shop = state.shops().of(req.merchant());
            LocalDateTime from = dateTime(req.str("tradeDateStart"), LocalDateTime.MIN);
            LocalDateTime to = dateTime(req.str("tradeDateEnd"), LocalDateTime.MAX);
            // checkType "M" (the home's 本月) sends the month's 1st: the whole month of tradeDateStart
            if ("M".equals(req.str("checkType")) && !from.equals(LocalDateTime.MIN)) {
                from = from.toLocalDate().withDayOfMonth(1).atStartOfDay();
                to = from.plusMonths(1).minusSeconds(1);
            }
            String type = blankToNull(req.str("type"));
            String status = blankToNull(req.str("tradeStatus"));
            // source "00" (trade details) lists the collections; the balance views ("01", "02") every bill
            if ("00".equals(req.str("source"))) {
                type = "1";
            }
            BigDecimal least = amount(req.str("tradeAmountStart"));
            BigDecimal most = amount(req.str("tradeAmountEnd"));
            List<Shop.Bill> matching = new ArrayList<>();
            for (Shop.Bill bill : shop.bills) {
                if (!bill.tradeDate.isBefore(from) && !bill.tradeDate.isAfter(to)
                        && (least == null || bill.tradeAmount.compareTo(least) >= 0)
                        && (most == null || bill.tradeAmount.compareTo(most) <= 0)
                        && (type == null || type.equals(bill.type)) && (status == null || status.equals(bill.tradeStatus))) {
                    matching.add(bill);
                }
            }
            // newest first; of bills in the same second, the one recorded last
            Collections.reverse(matching);
            matching.sort(Comparator.comparing((Shop.Bill b) -> b.tradeDate).reversed());
            int page = Math.max(1, intOr(req.str("page"), 1));
            int rows = Math.max(1, intOr(req.str("rows"), 10));
            List<Object> detail = new ArrayList<>();
            for (int i = (page - 1) * rows; i < Math.min(matching.size(), page * rows); i++) {
                detail.add(bill(shop, matching.get(i)));
            }
            // each month of the matching bills (newest first) with its totals: the 全部 tab's month rows
            Map<String, List<Shop.Bill>> byMonth = new LinkedHashMap<>();
            for (Shop.Bill bill : matching) {
                byMonth.computeIfAbsent(bill.tradeDate.toString().substring(0, 7), k -> new ArrayList<>()).add(bill);
            }
            List<Object> months = new ArrayList<>();
            byMonth.forEach((month, bills) -> {
                Map<String, Object> head = totals(bills);
                head.put("tradeMonthDate", month);
                months.add(head);
            });
            Map<String, Object> answer = totals(matching);
            answer.putAll(json(
                    "billCollectAll", months,
                    "billDetail", detail,
                    "page", page,
                    "tradeAmountEnd", orEmpty(req.str("tradeAmountEnd")),
                    "tradeAmountStart", orEmpty(req.str("tradeAmountStart")),
                    "tradeDateEnd", orEmpty(req.str("tradeDateEnd")),
                    "tradeDateStart", orEmpty(req.str("tradeDateStart")),
                    "type", orEmpty(req.str("type")),
                    "typeWall", "",
                    "tradeStatus", orEmpty(req.str("tradeStatus")),
                    "isFailed", false));
            return answer;
        });

        // BillListRequest {tradeNo, type} -> BillResponse of one bill, with a collection's refunds
        // and whether it may still be refunded.
        server.route("POST", "wfbuserbill/queryBillDetail", req -> {
            Shop shop = state.shops().of(req.merchant());
            Shop.Bill bill = shop.bill(req.required("tradeNo", "交易单号不能为空"));
            if (bill == null) {
                throw new ApiError("4004", "账单不存在");
            }
            Map<String, Object> detail = bill(shop, bill);
            if ("1".equals(bill.type)) {
                List<Object> refunds = new ArrayList<>();
                for (Shop.Bill refund : shop.refundsOf(bill)) {
                    refunds.add(RefundApi.refundInfo(refund));
                }
                boolean refundable = "S".equals(bill.tradeStatus) && bill.refundAmount.compareTo(bill.tradeAmount) < 0;
                detail.put("refundList", refunds);
                detail.put("channelRefundFlag", "01");
                detail.put("channelPartRefundFlag", "01");
                detail.put("refundFlag", refundable ? "1" : "0");
            } else if ("8".equals(bill.type)) {
                detail.put("drawFee", money(bill.fee));
                detail.put("withDrawTypeDesc", "手动提现");
                detail.put("preToAccountDate", Shop.TIME.format(bill.tradeDate.plusDays(1)));
                detail.put("finishTime", Shop.TIME.format(bill.tradeDate));
                detail.put("transferWay", bill.transferWay);
                detail.put("incomeSource", "可提现余额");
            } else {
                detail.put("oriTradeNo", bill.oriTradeNo);
                detail.put("refundRemark", bill.remark);
            }
            return detail;
        });

        // TradeStatisticsRequest {type D|W|M, queryDate, startDate, endDate (yyyy-MM-dd)} -> TradeStatisticsResponse
        server.route("POST", "merchant/tradeStatistics", req -> {
            Shop shop = state.shops().of(req.merchant());
            Period period = Period.of(req);
            Period last = period.previous();
            List<Map<String, Object>> points = new ArrayList<>();
            double max = 0;
            double maxSingle = 0;
            for (int i = 0; i < period.slots; i++) {
                Sum sum = Sum.of(shop.collections(period.slotStart(i), period.slotStart(i + 1)));
                points.add(json("time", period.slotLabel(i), "tradeAmt", sum.amount.doubleValue(), "singleAmt", sum.single().doubleValue()));
                max = Math.max(max, sum.amount.doubleValue());
                maxSingle = Math.max(maxSingle, sum.single().doubleValue());
            }
            Sum now = Sum.of(shop.collections(period.start, period.end));
            Sum before = Sum.of(shop.collections(last.start, last.end));
            return json(
                    "compareLastAmt", now.amount.subtract(before.amount).doubleValue(),
                    "compareLastCount", now.count - before.count,
                    "compareLastSingleAmt", now.single().subtract(before.single()).doubleValue(),
                    "tradeSumAmt", now.amount.doubleValue(),
                    "singleAmt", now.single().doubleValue(),
                    "tradeSumCount", now.count,
                    "vertical", axis(max),
                    "verticalSingle", axis(maxSingle),
                    "list", points);
        });

        // DevStatisticsRequest {type, queryDate, startDate, endDate, page, rows} -> [TerminalInfo]:
        // the period's collections per terminal, the largest first.
        server.route("POST", "merchant/devStatistics", req -> {
            Shop shop = state.shops().of(req.merchant());
            Period period = Period.of(req);
            Map<String, List<Shop.Bill>> byDevice = new LinkedHashMap<>();
            for (Shop.Bill bill : shop.collections(period.start, period.end)) {
                if (!bill.devNo.isEmpty()) {
                    byDevice.computeIfAbsent(bill.devNo, k -> new ArrayList<>()).add(bill);
                }
            }
            List<Map<String, Object>> devices = new ArrayList<>();
            byDevice.forEach((devNo, bills) -> {
                Sum sum = Sum.of(bills);
                devices.add(json("devNo", devNo, "tradeCount", String.valueOf(sum.count), "tradeAmt", money(sum.amount)));
            });
            devices.sort(Comparator.comparing((Map<String, Object> d) -> new BigDecimal((String) d.get("tradeAmt"))).reversed());
            int page = Math.max(1, intOr(req.str("page"), 1));
            int rows = Math.max(1, intOr(req.str("rows"), 10));
            return new ArrayList<>(devices.subList(Math.min(devices.size(), (page - 1) * rows), Math.min(devices.size(), page * rows)));
        });
    }

    /** The statistics period of a request: a day in hours, a week in days or a month in days. */
    private static final class Period {
        final String type;
        final LocalDateTime start;
        final LocalDateTime end;
        final int slots;

        private Period(String type, LocalDateTime start, LocalDateTime end, int slots) {
            this.type = type;
            this.start = start;
            this.end = end;
            this.slots = slots;
        }

        static Period of(ApiRequest req) {
            String type = req.str("type");
            if ("W".equals(type)) {
                LocalDate start = date(req.str("startDate"));
                return new Period("W", start.atStartOfDay(), start.plusDays(7).atStartOfDay(), 7);
            }
            if ("M".equals(type)) {
                LocalDate first = date(req.str("queryDate")).withDayOfMonth(1);
                return new Period("M", first.atStartOfDay(), first.plusMonths(1).atStartOfDay(), first.lengthOfMonth());
            }
            if (type != null && !"D".equals(type)) {
                throw new ApiError("400", "统计类型错误");
            }
            LocalDate day = date(req.str("queryDate"));
            return new Period("D", day.atStartOfDay(), day.plusDays(1).atStartOfDay(), 24);
        }

        Period previous() {
            switch (type) {
                case "W":
                    return new Period(type, start.minusDays(7), start, 7);
                case "M":
                    LocalDateTime first = start.minusMonths(1);
                    return new Period(type, first, start, first.toLocalDate().lengthOfMonth());
                default:
                    return new Period(type, start.minusDays(1), start, 24);
            }
        }

        LocalDateTime slotStart(int i) {
            return "D".equals(type) ? start.plusHours(i) : start.plusDays(i);
        }

        String slotLabel(int i) {
            return "D".equals(type) ? String.format("%02d", i) : slotStart(i).toLocalDate().toString();
        }
    }

    private static final class Sum {
        BigDecimal amount = BigDecimal.ZERO;
        int count;

        static Sum of(List<Shop.Bill> bills) {
            Sum sum = new Sum();
            for (Shop.Bill bill : bills) {
                sum.amount = sum.amount.add(bill.tradeAmount);
                sum.count++;
            }
            return sum;
        }

        BigDecimal single() {
            return count == 0 ? BigDecimal.ZERO : amount.divide(BigDecimal.valueOf(count), 2, RoundingMode.HALF_UP);
        }
    }

    /** Four Y labels from 0 to a whole top at or above max, in equal steps. */
    private static List<String> axis(double max) {
        long step = Math.max(1, (long) Math.ceil(max / 3));
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            labels.add(String.valueOf(step * i));
        }
        return labels;
    }

    /**
     * The totals of a list answer or of one of its months: successful collections, refunds given on
     * collections, successful withdrawals with their fees.
     */
    private static Map<String, Object> totals(List<Shop.Bill> bills) {
        BigDecimal payee = BigDecimal.ZERO;
        BigDecimal refunded = BigDecimal.ZERO;
        BigDecimal drawn = BigDecimal.ZERO;
        BigDecimal drawFee = BigDecimal.ZERO;
        int payeeCount = 0;
        int refundCount = 0;
        int drawCount = 0;
        for (Shop.Bill bill : bills) {
            if ("8".equals(bill.type) && "S".equals(bill.tradeStatus)) {
                drawn = drawn.add(bill.tradeAmount);
                drawFee = drawFee.add(bill.fee);
                drawCount++;
            }
            if (!"1".equals(bill.type)) {
                continue;
            }
            if ("S".equals(bill.tradeStatus)) {
                payee = payee.add(bill.tradeAmount);
                payeeCount++;
            }
            if (bill.refundAmount.signum() > 0) {
                refunded = refunded.add(bill.refundAmount);
                refundCount++;
            }
        }
        return json(
                "payeeAmount", money(payee),
                "payeeTotal", String.valueOf(payeeCount),
                "payerAmount", money(payee),
                "tradeFee", "0.00",
                "refundAmount", money(refunded),
                "refundCount", String.valueOf(refundCount),
                "refundFee", "0.00",
                "drawTotalAmount", money(drawn),
                "drawTotalCount", String.valueOf(drawCount),
                "drawFee", money(drawFee));
    }

    static Map<String, Object> bill(Shop shop, Shop.Bill b) {
        return json(
                "tradeNo", b.tradeNo,
                "tradeDate", Shop.TIME.format(b.tradeDate),
                "tradeAmount", money(b.tradeAmount),
                "tradeActualAmount", money(b.tradeAmount.subtract(b.refundAmount)),
                "payeeAmount", money(b.tradeAmount),
                "tradeType", b.tradeType,
                "type", b.type,
                "tradeStatus", b.tradeStatus,
                "tradeStatusDesc", "S".equals(b.tradeStatus) ? "成功" : "失败",
                "tradeFee", money(b.fee),
                "refundAmount", money(b.refundAmount),
                "refundedAmount", money(b.refundAmount),
                "devNo", b.devNo,
                "payerName", b.payerName,
                "shopName", shop.merchant.shopName,
                "bottomType", 0);
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** yyyyMMddHHmmss, yyyyMMdd or with separators; missing parts are zero. */
    private static LocalDateTime dateTime(String text, LocalDateTime none) {
        String digits = text == null ? "" : text.replaceAll("\\D", "");
        if (digits.length() < 8) {
            return none;
        }
        try {
            return LocalDateTime.parse((digits + "000000").substring(0, 14), DIGITS);
        } catch (RuntimeException e) {
            throw new ApiError("400", "日期格式错误");
        }
    }

    /** The day of a statistics request; today when the app sends none. */
    private static LocalDate date(String text) {
        LocalDateTime t = dateTime(text, null);
        return t == null ? LocalDate.now() : t.toLocalDate();
    }

    /** An amount bound of a list request, null when none. */
    private static BigDecimal amount(String text) {
        String s = blankToNull(text);
        try {
            return s == null ? null : new BigDecimal(s.replace(",", ""));
        } catch (NumberFormatException e) {
            throw new ApiError("400", "金额格式错误");
        }
    }

    private static int intOr(String s, int fallback) {
        try {
            return s == null ? fallback : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String blankToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
