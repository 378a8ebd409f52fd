/*
 * Declares the Retrofit GET contract for wallet records, each call returning an RxJava Observable
 * of RequestResult. The list calls share pageOffset, pageSize, bigType, type, year and month
 * filters and return a PaginationEntity whose second type is CommonExtra. The detail calls fetch
 * one record by id, and getRecordType takes its whole target from the caller.
 */
package com.valvitor.dolphins.shared.service.contract;

import com.valvitor.dolphins.module.wallet.model.BalanceDetail;
import com.valvitor.dolphins.module.wallet.model.PrestoreType;
import com.valvitor.dolphins.module.wallet.model.ProfitTotalMode;
import com.valvitor.dolphins.module.wallet.model.WalletHtbModel;
import com.valvitor.dolphins.module.wallet.model.WalletIncomeDetail;
import com.valvitor.dolphins.module.wallet.model.WalletIncomeModel;
import com.valvitor.dolphins.shared.bean.Balance;
import com.valvitor.dolphins.shared.bean.CommonExtra;
import com.valvitor.dolphins.shared.bean.api.PaginationEntity;
import com.valvitor.dolphins.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface IWalletService {
    @GET("profit/getBalanceDetail")
    Observable<RequestResult<BalanceDetail>> getBalanceDetail(@Query("balanceId") String balanceId);

    /**
     * The four String filters are passed through as given, and Retrofit leaves out any whose value
     * is null, so a caller can narrow by year alone; getHtbList and getIncomeList send the same
     * filters.
     */
    @GET("profit/getBalanceList")
    Observable<RequestResult<PaginationEntity<Balance, CommonExtra>>> getBalanceList(@Query("pageOffset") int pageOffset,
                                                                                     @Query("pageSize") int pageSize,
                                                                                     @Query("bigType") String bigType,
                                                                                     @Query("type") String type,
                                                                                     @Query("year") String year,
                                                                                     @Query("month") String month);

    /**
     * Returns WalletIncomeDetail, so a frozen entry is read through the same detail type used for
     * income records.
     */
    @GET("profit/getFreezeDetail")
    Observable<RequestResult<WalletIncomeDetail>> getFreezeDetail(@Query("freezeId") String freezeId);


    @GET("htb/getHtbList")
    Observable<RequestResult<PaginationEntity<WalletHtbModel, CommonExtra>>> getHtbList(
            @Query("pageOffset") int pageOffset,
            @Query("pageSize") int pageSize,
            @Query("bigType") String bigType,
            @Query("type") String type,
            @Query("year") String year,
            @Query("month") String month);

    @GET("profit/getProfitList")
    Observable<RequestResult<PaginationEntity<WalletIncomeModel, CommonExtra>>> getIncomeList(
            @Query("pageOffset") int pageOffset,
            @Query("pageSize") int pageSize,
            @Query("bigType") String bigType,
            @Query("type") String type,
            @Query("year") String year,
            @Query("month") String month);

    /**
     * Takes no filters; whichever month is summed is chosen by the server.
     */
    @GET("profit/getProfitTotalByMonth")
    Observable<RequestResult<ProfitTotalMode>> getProfitTotalByMonth();


    @GET
    Observable<RequestResult<List<PrestoreType>>> getRecordType(@Url String url, @Query("bigType") String bigType);

}
