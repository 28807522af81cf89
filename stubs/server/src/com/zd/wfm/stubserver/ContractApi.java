// Stand-in for the app's backend (stubs/server): the merchant's agreements and e-contract: the
// templates still to sign (contract/getContractList), the document made for a template
// (contract/replaceTempContent), the signing SMS code (mobile/chat/sendValidatorCode) and the
// signature (contract/signContract) and the signed list (agentMerchant/queryContractList), on the
// token's merchant's Shop.
package com.zd.wfm.stubserver;

import static com.zd.wfm.stubserver.StubServer.json;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ContractApi {

    /** RequestSendVerCodeBean type of the signing code (SignSendValidatorCodeBean.type). */
    static final String SMS_SIGN = "100020";

    private ContractApi() {
    }

    static void register(StubServer server) {
        ServerState state = server.state();

        // no body -> [ContractResponseItemBean] the templates not signed yet
        server.route("POST", "contract/getContractList", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (ShopProfile.Contract c : state.shops().of(req.merchant()).profile.contracts) {
                if (!c.signed) {
                    list.add(json("id", c.id, "templateId", c.templateId, "templateName", c.templateName,
                            "contractTypeId", c.contractTypeId, "fileUrl", document(server, c, false)));
                }
            }
            return list;
        });

        // ContractResponseItemBean {templateId} -> the url of the document filled in for this merchant
        server.route("POST", "contract/replaceTempContent", req -> {
            ShopProfile.Contract c = find(state, req, req.str("templateId"));
            return document(server, c, true);
        });

        // SignSendValidatorCodeBean {type, phoneNumber}: the code goes to the merchant's own phone
        server.route("POST", "mobile/chat/sendValidatorCode", req -> {
            Merchant m = req.merchant();
            if (!SMS_SIGN.equals(req.str("type"))) {
                throw new ApiError("400", "验证码类型错误");
            }
            state.issueSmsCode(m.phone, SMS_SIGN);
            return json();
        });

        // SignContractRequestBean {userId, msgCode, type, phoneNumber}: signs every pending template
        server.route("POST", "contract/signContract", req -> {
            Merchant m = req.merchant();
            if (!state.smsCodeMatches(m.phone, SMS_SIGN, req.str("msgCode"))) {
                throw new ApiError("1002", "验证码错误");
            }
            state.consumeSmsCode(m.phone, SMS_SIGN);
            for (ShopProfile.Contract c : state.shops().of(m).profile.contracts) {
                if (!c.signed) {
                    c.signed = true;
                    c.signTime = LocalDateTime.now().withNano(0).format(Shop.TIME);
                }
            }
            return json();
        });

        // no body -> ContractResp {fileList: [ContractListBean]} the signed agreements
        server.route("POST", "agentMerchant/queryContractList", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (ShopProfile.Contract c : state.shops().of(req.merchant()).profile.contracts) {
                if (c.signed) {
                    list.add(json("contractName", c.templateName, "contractingUrl", document(server, c, true)));
                }
            }
            return json("fileList", list);
        });
    }

    private static ShopProfile.Contract find(ServerState state, ApiRequest req, String templateId) {
        for (ShopProfile.Contract c : state.shops().of(req.merchant()).profile.contracts) {
            if (c.templateId.equals(templateId)) {
                return c;
            }
        }
        throw new ApiError("404", "协议模板不存在");
    }

    /** Where the server keeps a template's document (filled in = for this merchant). */
    private static String document(StubServer server, ShopProfile.Contract c, boolean filledIn) {
        return server.baseUrl() + "contract/file/" + c.templateId + (filledIn ? "-filled" : "") + ".pdf";
    }
}
