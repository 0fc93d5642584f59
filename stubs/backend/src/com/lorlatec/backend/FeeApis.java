package com.lorlatec.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Fees administration: the school's fee PIN ("fee_pin": sch_id, pin, sec_ques, sec_ans; a school
 * without one gets the FA flag F from getHomeStatus) and the fee figures, every one summed from
 * the dues ("fee_dues": due_ref, class, category, due date, amount, concession) and the payments
 * made against them ("fee_payments": due_ref, date, mode, amount). The seed dates are given as
 * days from the day the stand-in starts (due_day, day), so that "today" always has figures.
 */
final class FeeApis {
    private static final DateTimeFormatter DAY_MONTH = DateTimeFormatter.ofPattern("dd-MMM", Locale.US);
    /** Days shown by the dashboard's chart and by one daily collection reply, the given day last. */
    static final int WEEK = 7;

    static void register(StandInBackend b) {
        LocalDate start = LocalDate.now();
        for (JsonElement e : b.store.list("fee_dues")) {
            dateFrom(e.getAsJsonObject(), "due_day", "due_dat", start);
        }
        for (JsonElement e : b.store.list("fee_payments")) {
            dateFrom(e.getAsJsonObject(), "day", "pay_dat", start);
        }
        b.on("createPinLogin", r -> {
            String schId = r.school().get("sch_id").getAsString();
            String pin = pin(r);
            JsonObject data = new JsonObject();
            if (r.backend.store.find("fee_pin", "sch_id", schId) != null) {
                data.addProperty("pin_set", "F");
                return data;
            }
            JsonObject record = new JsonObject();
            record.addProperty("sch_id", schId);
            record.addProperty("pin", pin);
            record.addProperty("sec_ques", r.str("sec_ques"));
            record.addProperty("sec_ans", r.str("sec_ans"));
            r.backend.store.list("fee_pin").add(record);
            data.addProperty("pin_set", "S");
            return data;
        });
        b.on("checkPinLogin", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("pin_mat", pinOf(r).get("pin").getAsString().equals(r.str("pin_val")) ? "S" : "F");
            return data;
        });
        b.on("resetPinRequest", r -> {
            JsonObject data = new JsonObject();
            data.add("sec_ques", pinOf(r).get("sec_ques"));
            return data;
        });
        b.on("setPinValue", r -> {
            JsonObject record = pinOf(r);
            String pin = pin(r);
            boolean right = record.get("sec_ans").getAsString().trim().equalsIgnoreCase(r.str("sec_ans").trim());
            if (right) {
                record.addProperty("pin", pin);
            }
            JsonObject data = new JsonObject();
            data.addProperty("pin_set", right ? "S" : "F");
            return data;
        });
        b.on("getFeeHomeMenu", r -> {
            String schId = r.school().get("sch_id").getAsString();
            LocalDate today = LocalDate.now();
            Fees fees = new Fees(r.backend.store, schId, today);
            JsonObject data = new JsonObject();
            data.addProperty("tod_col", String.valueOf(sum(fees.collected(today, today, null), "amount")));
            data.addProperty("tot_upd", String.valueOf(sum(fees.unpaid(), "owed")));
            data.addProperty("fee_for", String.valueOf(fees.total("amount") - fees.total("concession")));
            JsonArray days = new JsonArray();
            for (LocalDate day = today.minusDays(WEEK - 1); !day.isAfter(today); day = day.plusDays(1)) {
                JsonObject bar = new JsonObject();
                bar.addProperty("day_col", String.valueOf(sum(fees.collected(day, day, null), "amount")));
                bar.addProperty("dat_val", day.format(DAY_MONTH));
                days.add(bar);
            }
            data.add("day_cols", days);
            return data;
        });
        b.on("getDailyCollection", r -> {
            String schId = r.school().get("sch_id").getAsString();
            LocalDate date = date(r);
            Fees fees = new Fees(r.backend.store, schId, date);
            // Newest first; a day without payments has no entry.
            JsonArray days = new JsonArray();
            for (LocalDate day = date; day.isAfter(date.minusDays(WEEK)); day = day.minusDays(1)) {
                List<JsonObject> paid = fees.collected(day, day, null);
                if (paid.isEmpty()) {
                    continue;
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("day_col", String.valueOf(sum(paid, "amount")));
                entry.addProperty("dat_col", day.toString());
                entry.add("cat_cols", rows(sums(paid, "fee_cat", "amount"), "cat_val", "cat_amt"));
                entry.add("cls_cols", rows(sums(paid, "cls_nam", "amount"), "cat_val", "cat_amt"));
                entry.add("mod_cols", rows(sums(paid, "pay_mode", "amount"), "mod_val", "mod_amt"));
                days.add(entry);
            }
            return days;
        });
        b.on("getFeeUnpaid", r -> {
            String schId = r.school().get("sch_id").getAsString();
            LocalDate date = date(r);
            List<JsonObject> unpaid = new Fees(r.backend.store, schId, date).unpaid();
            JsonObject data = new JsonObject();
            data.addProperty("day_col", String.valueOf(sum(unpaid, "owed")));
            data.addProperty("funp_cnt", String.valueOf(unpaid.size()));
            data.add("cat_cols", rows(sums(unpaid, "fee_cat", "owed"), "cat_val", "cat_amt"));
            data.add("cls_cols", rows(sums(unpaid, "cls_nam", "owed"), "cat_val", "cat_amt"));
            // Unpaid dues counted by how long they are overdue.
            Map<String, Long> groups = new LinkedHashMap<>();
            String[] names = {"Up to 30 days", "31 to 60 days", "Over 60 days"};
            for (String name : names) {
                groups.put(name, 0L);
            }
            for (JsonObject due : unpaid) {
                long late = ChronoUnit.DAYS.between(LocalDate.parse(due.get("due_dat").getAsString()), date);
                String name = names[late <= 30 ? 0 : late <= 60 ? 1 : 2];
                groups.put(name, groups.get(name) + 1);
            }
            data.add("unp_grp", rows(groups, "ugrp_nam", "ugrp_val"));
            return data;
        });
        b.on("getFeeForecast", r -> {
            String schId = r.school().get("sch_id").getAsString();
            Fees fees = new Fees(r.backend.store, schId, date(r));
            long total = fees.total("amount");
            long concession = fees.total("concession");
            long paid = sum(fees.collected(LocalDate.MIN, fees.date, null), "amount");
            JsonObject data = new JsonObject();
            data.addProperty("tot_col", String.valueOf(total));
            data.addProperty("tot_con", String.valueOf(concession));
            data.addProperty("tot_paid", String.valueOf(paid));
            data.addProperty("tot_upaid", String.valueOf(total - concession - paid));
            return data;
        });
    }

    /** The dues and payments of one school, as of a day. */
    static final class Fees {
        final LocalDate date;
        private final List<JsonObject> dues = new ArrayList<>();
        private final List<JsonObject> payments = new ArrayList<>();

        Fees(Store store, String schId, LocalDate date) {
            this.date = date;
            for (JsonElement e : store.list("fee_dues")) {
                if (e.getAsJsonObject().get("sch_id").getAsString().equals(schId)) {
                    dues.add(e.getAsJsonObject());
                }
            }
            for (JsonElement e : store.list("fee_payments")) {
                if (e.getAsJsonObject().get("sch_id").getAsString().equals(schId)) {
                    payments.add(e.getAsJsonObject());
                }
            }
        }

        /** The sum of one amount field over all dues. */
        long total(String field) {
            long sum = 0;
            for (JsonObject due : dues) {
                sum += due.get(field).getAsLong();
            }
            return sum;
        }

        /**
         * Payments made from one day to another (both included), each with its due's class and
         * category; only those against the given due when one is given.
         */
        List<JsonObject> collected(LocalDate from, LocalDate to, JsonObject due) {
            List<JsonObject> paid = new ArrayList<>();
            for (JsonObject payment : payments) {
                LocalDate day = LocalDate.parse(payment.get("pay_dat").getAsString());
                String ref = payment.get("due_ref").getAsString();
                if (day.isBefore(from) || day.isAfter(to) || (due != null && !ref.equals(due.get("due_ref").getAsString()))) {
                    continue;
                }
                JsonObject row = payment.deepCopy();
                for (JsonObject d : dues) {
                    if (d.get("due_ref").getAsString().equals(ref)) {
                        row.add("fee_cat", d.get("fee_cat"));
                        row.add("cls_nam", d.get("cls_nam"));
                    }
                }
                paid.add(row);
            }
            return paid;
        }

        /** Dues fallen due by the day and not fully paid by it, each with what is still "owed". */
        List<JsonObject> unpaid() {
            List<JsonObject> owed = new ArrayList<>();
            for (JsonObject due : dues) {
                if (LocalDate.parse(due.get("due_dat").getAsString()).isAfter(date)) {
                    continue;
                }
                long left = due.get("amount").getAsLong() - due.get("concession").getAsLong()
                        - sum(collected(LocalDate.MIN, date, due), "amount");
                if (left > 0) {
                    JsonObject row = due.deepCopy();
                    row.addProperty("owed", left);
                    owed.add(row);
                }
            }
            return owed;
        }
    }

    /** An amount field summed per value of another, in the order the values first appear. */
    static Map<String, Long> sums(List<JsonObject> rows, String field, String amount) {
        Map<String, Long> sums = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            sums.merge(row.get(field).getAsString(), row.get(amount).getAsLong(), Long::sum);
        }
        return sums;
    }

    static long sum(List<JsonObject> rows, String amount) {
        long sum = 0;
        for (JsonObject row : rows) {
            sum += row.get(amount).getAsLong();
        }
        return sum;
    }

    private static JsonArray rows(Map<String, Long> sums, String nameKey, String amountKey) {
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, Long> e : sums.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty(nameKey, e.getKey());
            row.addProperty(amountKey, String.valueOf(e.getValue()));
            rows.add(row);
        }
        return rows;
    }

    private static void dateFrom(JsonObject record, String offsetKey, String dateKey, LocalDate start) {
        if (record.has(offsetKey)) {
            record.addProperty(dateKey, start.plusDays(record.get(offsetKey).getAsLong()).toString());
        }
    }

    private static LocalDate date(Request r) throws ApiError {
        try {
            return LocalDate.parse(r.str("pay_dat"));
        } catch (DateTimeParseException e) {
            throw new ApiError("pay_dat must be a yyyy-MM-dd date");
        }
    }

    private static String pin(Request r) throws ApiError {
        String pin = r.str("pin_val");
        if (!pin.matches("\\d{4}")) {
            throw new ApiError("The PIN must have 4 digits");
        }
        return pin;
    }

    /** The school's PIN record: refused when none was set. */
    private static JsonObject pinOf(Request r) throws ApiError {
        JsonObject pin = r.backend.store.find("fee_pin", "sch_id", r.school().get("sch_id").getAsString());
        if (pin == null) {
            throw new ApiError("No fee PIN is set for this school");
        }
        return pin;
    }
}
