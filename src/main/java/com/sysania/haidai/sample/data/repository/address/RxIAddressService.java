/*
 * Exposes the address operations as RxJava Observables. Each method makes a new request object and
 * hands it to RxSupport.createObservable inside an RpcRequest. That RpcRequest's onCall passes the
 * method's captured arguments on to the request's call.
 */
package com.sysania.haidai.sample.data.repository.address;

import com.sysania.haidai.sample.data.core.rpc.rx.RxSupport;
import com.sysania.haidai.sample.data.entity.AddressEntity;

import java.util.List;

import rx.Observable;

public class RxIAddressService {

    public Observable<List<AddressEntity>> addressList(final int page, final int pageSize) {
        // A new AddressList is made each time the method is invoked, so separate Observables never
        // share request state.
        return RxSupport.createObservable(new RxSupport.RpcRequest<IAddressService.AddressList>(new IAddressService.AddressList()) {

            @Override
            protected void onCall(IAddressService.AddressList request) {
                // page and pageSize are the final arguments captured from the outer method.
                request.call(page, pageSize);
            }
        });
    }

    public Observable<AddressEntity> addressAdd(final String contactPerson, final String mobile, final String detailAddress) {
        // The contact fields are passed on exactly as given.
        return RxSupport.createObservable(new RxSupport.RpcRequest<IAddressService.AddressAdd>(new IAddressService.AddressAdd()) {

            @Override
            protected void onCall(IAddressService.AddressAdd request) {
                request.call(contactPerson, mobile, detailAddress);
            }
        });
    }

    public Observable<Void> addressDel(final int addressId) {
        // The Void result type means this Observable carries no payload.
        return RxSupport.createObservable(new RxSupport.RpcRequest<IAddressService.AddressDel>(new IAddressService.AddressDel()) {

            @Override
            protected void onCall(IAddressService.AddressDel request) {
                request.call(addressId);
            }
        });
    }

    public Observable<AddressEntity> addressEdit(final int addressId, final String contactPerson, final String mobile, final String detailAddress) {
        // The id and contact fields are all captured and passed on together.
        return RxSupport.createObservable(new RxSupport.RpcRequest<IAddressService.AddressEdit>(new IAddressService.AddressEdit()) {

            @Override
            protected void onCall(IAddressService.AddressEdit request) {
                request.call(addressId, contactPerson, mobile, detailAddress);
            }
        });
    }

}
