/*
 * Address operations, each a request type built on RpcCallBase. call puts the arguments into
 * RequestParams under the server's field names and hands them to RpcCall.invoke with a path and
 * HTTP method. The list is fetched with GET, and add, delete and edit use POST. getResult turns
 * the stored response into the declared type.
 */
package com.sysania.haidai.sample.data.repository.address;

import android.util.Log;

import com.sysania.haidai.sample.data.core.rpc.client.Method;
import com.sysania.haidai.sample.data.core.rpc.client.RpcCall;
import com.sysania.haidai.sample.data.core.rpc.client.RpcCallBase;
import com.sysania.haidai.sample.data.core.rpc.client.RpcResponse;
import com.sysania.haidai.sample.data.entity.AddressEntity;
import com.sysania.haidai.sample.data.net.RequestParams;

import java.util.List;

public class IAddressService {
    private static final String TAG = "IAddressService";

    public static class AddressList extends RpcCallBase<List<AddressEntity>> {

        /**
         * page and pageSize are sent as decimal strings under "page" and "pagesize".
         */
        public boolean call(int page, int pageSize) {
            RequestParams params = new RequestParams();
            params.put("page", String.valueOf(page));
            params.put("pagesize", String.valueOf(pageSize));
            return (RpcCall.invoke(params, "user/addressList", Method.GET, this));
        }

        @Override
        public List<AddressEntity> getResult() {
            // Logs the business content of the returned RpcResponse, and the method then yields
            // null.
            RpcResponse rsp =  getReturnContent();
            Log.d(TAG, "bizContent: " + rsp.getBizContent());
            return null;
        }
    }

    public static class AddressAdd extends RpcCallBase<AddressEntity> {

        /**
         * The three arguments are sent as contact_person, mobile and detail_address.
         */
        public boolean call(String contactPerson, String mobile, String detailAddress) {
            RequestParams params = new RequestParams();
            params.put("contact_person", contactPerson);
            params.put("mobile", mobile);
            params.put("detail_address", detailAddress);
            return (RpcCall.invoke(params, "user/addressAdd", Method.POST, this));
        }

        @Override
        public AddressEntity getResult() {
            return null;
        }
    }

    public static class AddressDel extends RpcCallBase<Void> {

        /**
         * The id is sent as a decimal string under address_id.
         */
        public boolean call(int addressId) {
            RequestParams params = new RequestParams();
            params.put("address_id", String.valueOf(addressId));
            return (RpcCall.invoke(params, "user/addressDel", Method.POST, this));
        }

        @Override
        public Void getResult() {
            return null;
        }
    }

    public static class AddressEdit extends RpcCallBase<AddressEntity> {

        /**
         * Sends the same fields as AddressAdd, plus address_id to select the record being edited.
         */
        public boolean call(int addressId, String contactPerson, String mobile, String detailAddress) {
            RequestParams params = new RequestParams();
            params.put("address_id", String.valueOf(addressId));
            params.put("contact_person", contactPerson);
            params.put("mobile", mobile);
            params.put("detail_address", detailAddress);
            return (RpcCall.invoke(params, "user/addressEdit", Method.POST, this));
        }

        @Override
        public AddressEntity getResult() {
            return null;
        }
    }

}
