/*
 * Stores and pages through orders in tbl_order using the shared database handle from
 * BaseDatabaseManager. insertOrders is the bulk entry point. Inside one transaction it asks
 * findOrderId whether each order's InsuranceOrderID is already saved, then calls updateOrder or
 * insertOrder accordingly. Both map entity fields to columns through fillValues. queryOrders reads
 * a filtered page back into new OrderEntity objects.
 */
package com.talvevo.baoduo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.talvevo.baoduo.entity.OrderEntity;
import com.talvevo.baoduo.entity.OrderStatus;
import com.talvevo.baoduo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderDao extends BaseDatabaseManager {

    /**
     * Created on the first getInstance call; every later call returns this same instance.
     */
    private static OrderDao instance = null;

    private OrderDao() {
        super();
    }

    public static OrderDao getInstance() {
        if (instance == null) {
            instance = new OrderDao();
        }
        return instance;
    }

    /**
     * 赋值
     */
    private ContentValues fillValues(ContentValues values, OrderEntity order) {
        // Each key names a tbl_order column; the passed ContentValues is filled in place and also
        // returned.
        values.put("InsuranceOrderID", order.getInsuranceOrderID());
        values.put("VipName", order.getVipName());
        values.put("CarMasterName", order.getCarMasterName());
        values.put("CarNumber", order.getCarNumber());
        values.put("InsuranceCompanyID", order.getInsuranceCompanyID());
        values.put("InsuranceOrderStatu", order.getInsuranceOrderStatu());
        values.put("VipAmountStatu", order.getVipAmountStatu());
        values.put("InsuranceOrderTime", order.getInsuranceOrderTime());
        values.put("VipCarID", order.getVipCarID());
        values.put("InsuranceCompanyName", order.getInsuranceCompanyName());
        values.put("InsuranceOrderAmount", order.getInsuranceOrderAmount());
        values.put("InsuranceOrderStatuText", order.getInsuranceOrderStatuText());
        values.put("VipAmountStatuText", order.getVipAmountStatuText());
        values.put("VipAmount", order.getVipAmount());
        return values;
    }

    public void insertOrder(OrderEntity order) {
        // Insert requires a non-empty InsuranceCompanyID, while update keys on InsuranceOrderID;
        // either rejection surfaces as SQLException.
        if (order == null || TextUtils.isEmpty(order.getInsuranceCompanyID())) {
            throw new SQLException("[insertTabOrder] The inserted data is empty order : " + order);
        }
        ContentValues values = null;
        try {
            values = new ContentValues();
            values = fillValues(values, order);
            getWritableDatabase().insert("tbl_order", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is rethrown as SQLException with the original message, which the
            // per-item catch in insertOrders receives.
            throw new SQLException(e.getMessage());
        } finally {
            if (values != null) {
                values.clear();
            }
        }
    }

    public void updateOrder(OrderEntity order) {
        ContentValues values = null;
        if (order == null || TextUtils.isEmpty(order.getInsuranceOrderID())) {
            throw new SQLException("[updateOrderInfo] The update data is empty imGroup : " + order);
        }
        try {
            String strWhere = "InsuranceOrderID = ?";
            values = new ContentValues();
            values = fillValues(values, order);
            // Rewrites every mapped column of rows whose InsuranceOrderID equals the entity's;
            // when none match, nothing changes and no error is raised.
            getWritableDatabase().update("tbl_order", values, strWhere, new String[]{order.getInsuranceOrderID()});
        } catch (Exception e) {
            e.printStackTrace();
            throw new SQLException(e.getMessage());
        } finally {
            if (values != null) {
                values.clear();
            }
        }
    }

    /**
     * 查询已保存的订单编号，不存在时返回 null
     */
    public String findOrderId(String insuranceOrderId) {
        String orderId = null;
        Cursor cursor = null;
        // A null or empty ID returns null without a query, so insertOrders treats such an order as
        // new and inserts it.
        if (TextUtils.isEmpty(insuranceOrderId)) {
            return orderId;
        }
        try {

            String sql = "InsuranceOrderID = ?";
            cursor = getWritableDatabase()
                    .query("tbl_order", new String[]{"InsuranceOrderID", "CarNumber", "InsuranceOrderStatu"}, sql,
                            new String[]{insuranceOrderId}, null, null, null);
            // Only the first matching row is read, and any query error is printed and yields null.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                orderId = cursor.getString(cursor
                        .getColumnIndex("InsuranceOrderID"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return orderId;
    }

    public ArrayList<OrderEntity> queryOrders(String carMasterName, int insuranceOrderStatu, int currentPage, int pageSize) {

        Cursor cursor = null;
        ArrayList<OrderEntity> allOrder = null;
        try {
            String sql = "";
            String[] selectionArgs = null;
            // 车主姓名或车牌号
            if (!TextUtils.isEmpty(carMasterName)) {
                // The same search text is bound to both placeholders, so it matches either the
                // owner name or the plate number exactly.
                sql += "(CarMasterName = ? or CarNumber = ? )";
                selectionArgs = new String[]{carMasterName, carMasterName};
            }
            // InsuranceOrderStatu 0全部
            if (insuranceOrderStatu != OrderStatus.ALL_ORDER) {
                if (!TextUtils.isEmpty(sql)) {
                    sql += " and ";
                }
                // The status is concatenated into the clause rather than bound, so selectionArgs
                // still holds only the name pair or stays null.
                sql += "InsuranceOrderStatu =" + insuranceOrderStatu;
            }

            if (TextUtils.isEmpty(sql)) {
                // With no filter, a tautology fills the clause, because the limit appended next
                // needs a condition before it in the WHERE text.
                sql = " 1=1 ";
            }
            // The limit rides at the end of the selection, so the query becomes WHERE ... limit
            // offset,count. currentPage is 1-based: page 3 with size 10 gives " limit 20,10".
            sql += " limit " + ((currentPage - 1) * pageSize) + "," + pageSize;

            cursor = getWritableDatabase().query("tbl_order", null, sql, selectionArgs, null, null, null);

            // When no rows match, allOrder stays null rather than an empty list, so callers
            // receive null.
            if (cursor != null && cursor.getCount() > 0) {
                OrderEntity order = null;
                allOrder = new ArrayList<>();
                while (cursor.moveToNext()) {
                    order = new OrderEntity();
                    String InsuranceOrderID = cursor.getString(cursor.getColumnIndex("InsuranceOrderID"));
                    String VipName = cursor.getString(cursor.getColumnIndex("VipName"));
                    String CarMasterName = cursor.getString(cursor.getColumnIndex("CarMasterName"));
                    String CarNumber = cursor.getString(cursor.getColumnIndex("CarNumber"));
                    String InsuranceCompanyID = cursor.getString(cursor.getColumnIndex("InsuranceCompanyID"));
                    String InsuranceCompanyName = cursor.getString(cursor.getColumnIndex("InsuranceCompanyName"));
                    int InsuranceOrderStatu = cursor.getInt(cursor.getColumnIndex("InsuranceOrderStatu"));
                    String InsuranceOrderTime = cursor.getString(cursor.getColumnIndex("InsuranceOrderTime"));
                    String VipCarID = cursor.getString(cursor.getColumnIndex("VipCarID"));
                    double InsuranceOrderAmount = cursor.getDouble(cursor.getColumnIndex("InsuranceOrderAmount"));
                    // 布尔值写入时存为 1/0
                    String vipAmountStatuValue = cursor.getString(cursor.getColumnIndex("VipAmountStatu"));
                    // Accepts both "1" and "true", so a VipAmountStatu saved either way reads as
                    // true; anything else, including null, reads as false.
                    boolean VipAmountStatu = "true".equals(vipAmountStatuValue) || "1".equals(vipAmountStatuValue);
                    String InsuranceOrderStatuText = cursor.getString(cursor.getColumnIndex("InsuranceOrderStatuText"));
                    String VipAmountStatuText = cursor.getString(cursor.getColumnIndex("VipAmountStatuText"));
                    int VipAmount = cursor.getInt(cursor.getColumnIndex("VipAmount"));
                    order.setInsuranceOrderID(InsuranceOrderID);
                    order.setVipName(VipName);
                    order.setCarMasterName(CarMasterName);
                    order.setCarNumber(CarNumber);
                    order.setInsuranceCompanyID(InsuranceCompanyID);
                    order.setInsuranceCompanyName(InsuranceCompanyName);
                    order.setInsuranceOrderStatu(InsuranceOrderStatu);
                    order.setInsuranceOrderTime(InsuranceOrderTime);
                    order.setVipCarID(VipCarID);
                    order.setInsuranceOrderAmount(InsuranceOrderAmount);
                    order.setVipAmountStatu(VipAmountStatu);
                    order.setInsuranceOrderStatuText(InsuranceOrderStatuText);
                    order.setVipAmountStatuText(VipAmountStatuText);
                    order.setVipAmount(VipAmount);
                    allOrder.add(order);
                }
            }
        } catch (Exception e) {
            // Errors are only logged; the method then returns null or the orders read before the
            // failure.
            LogUtil.error(e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return allOrder;

    }


    public void insertOrders(List<OrderEntity> list) {
        // Only a null list is rejected; an empty list opens and commits an empty transaction.
        if (list == null) {
            throw new SQLException("[AbstractSQLManager]The inserted data is empty.");
        }

        try {
            // getWritableDatabase always returns the one shared handle, so the nested find, insert
            // and update calls all run inside this transaction.
            getWritableDatabase().beginTransaction();
            for (OrderEntity orderEntity : list) {
                try {
                    String orderId = findOrderId(orderEntity.getInsuranceOrderID());
                    if (TextUtils.isEmpty(orderId)) {
                        insertOrder(orderEntity);
                    } else {
                        updateOrder(orderEntity);
                    }
                } catch (Exception e) {
                    // Per-order failures are printed and skipped, so one bad order neither stops
                    // the batch nor prevents the commit.
                    e.printStackTrace();
                }
            }
            getWritableDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            throw new SQLException(e.getMessage());
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; otherwise
            // everything written in the loop is rolled back.
            getWritableDatabase().endTransaction();
        }
    }

}
