// Backend stand-in, M2C shop (M2C Bazaar shop, M2C wallets and incomes): the shop's catalog, home lists and
// banners, each member's cart, delivery addresses and orders paid from the M2C wallets, the order coupons and
// delivery slots; the packages members activate, their coupons and the M2C wallet reports; each member's franchise
// (category 3) and semi-franchise (category 2) incomes with their deductions and payouts, and the
// holding income (referral income not yet released), answered from the records the stand-in keeps.
package backend

import java.text.SimpleDateFormat

internal fun BackendStandIn.m2cShopEndpoints() {
    seed {
        for (m in members) m.wallets += mapOf("M2cMainWallet" to 1000.0, "ProductWallet" to 300.0, "PurchaseWallet" to 200.0, "CashbackWallet" to 100.0,
            "RedeemWallet" to 0.0, "M2cBonusWallet" to 150.0)
        fun income(id: Int, member: Int, category: Int, name: String, amount: Double, date: String, status: String) =
            mutableMapOf<String, Any?>("IncomeId" to id, "MemberId" to member, "CategoryId" to category, "Name" to name,
                "Amount" to amount, "Date" to date, "Status" to status,
                "TDS" to amount * 0.05, "AdminCharnge" to amount * 0.10, "PurchaseWallet" to amount * 0.10)
        records["franchiseIncome"] = mutableListOf(
            income(1, 1001, 3, "Franchise Kit", 10000.0, "11/01/2026", "Active"),
            income(2, 1001, 3, "Franchise Renewal", 4000.0, "12/05/2026", "Pending"),
            income(3, 1001, 2, "Semi-Franchise Kit", 6000.0, "12/10/2026", "Active"))
        records["franchisePayout"] = mutableListOf(
            mutableMapOf("IncomeId" to 1, "Amount" to 2500.0, "Date" to "11/15/2026"),
            mutableMapOf("IncomeId" to 1, "Amount" to 2500.0, "Date" to "12/01/2026"))
        records["holdingIncome"] = mutableListOf(
            mutableMapOf("MemberId" to 1001, "From" to "DS1002", "Amount" to 150.0),
            mutableMapOf("MemberId" to 1001, "From" to "DS1003", "Amount" to 90.0))
    }
    // The catalog: id, name, code, MRP, sale price, BV, BP.
    class Product(val id: Int, val name: String, val code: String, val mrp: Double, val price: Double, val bv: Double, val bp: Double)
    val catalog = listOf(
        Product(101, "Basmati Rice 5kg", "GR101", 650.0, 560.0, 40.0, 20.0),
        Product(102, "Sunflower Oil 1L", "GR102", 180.0, 150.0, 10.0, 5.0),
        Product(103, "Green Tea 100 bags", "BV103", 400.0, 320.0, 25.0, 12.0))
    fun productRow(p: Product) = mapOf("ProductId" to p.id, "ProductName" to p.name, "ProductCode" to p.code,
        "MRP" to p.mrp, "SalePrice" to p.price, "SaleRs" to p.price, "BV" to p.bv, "BP" to p.bp, "Img1" to "img/${p.code}.png",
        "ProductImage" to "img/${p.code}.png", "Desc" to p.name, "Prodetail" to p.name, "Barcode" to "890" + p.id,
        "SrNo" to p.id, "StoreId" to 1, "StoreIds" to 1, "IsProductWalletApplicable" to 1, "IsPurchaseWalletApplicable" to 1,
        "IsCashbackWalletApplicable" to 0, "IsRedeemWalletApplicable" to 0)
    fun cart(c: BackendStandIn.Call) = records.getOrPut("cart") { mutableListOf() }.filter { it["MemberId"] == c.member()?.id }
    fun line(c: BackendStandIn.Call) = cart(c).firstOrNull { it["SNo"].toString() == c["SrNO"] }
    val gson = com.google.gson.Gson()
    val ok = { data: Any? -> mapOf("Code" to "200", "status" to "Success", "message" to "Success", "data" to data) }
    // {ProductName, FromSrNo, ToSrNo, MemberId} -> {data: {Table: [products whose name holds ProductName]}}.
    on("Fetch_Ecommerce_ProductList_All") { c ->
        mapOf("data" to mapOf("Table" to catalog.filter { it.name.contains(c["ProductName"].orEmpty(), true) }.map(::productRow)))
    }
    // {MemberId, ProductId} -> {Code, data: "{Table: [the product]}"} (data is JSON in a string).
    on("Fetch_Ecommerce_ProductDetails") { c ->
        ok(gson.toJson(mapOf("Table" to catalog.filter { it.id.toString() == c["ProductId"] }.map(::productRow))))
    }
    // {MemberId, ProductId, Qty, StoreId, ListSrNo} -> {Code, data: "[{Msg}]"}; adds to the line of that product.
    on("Add_Item_ToCart") { c ->
        val p = catalog.firstOrNull { it.id.toString() == c["ProductId"] }
        val qty = c["Qty"]?.toIntOrNull() ?: 0
        if (p == null || qty <= 0 || c.member() == null) mapOf("Code" to "400", "status" to "Failed", "Message" to "Invalid product or quantity")
        else {
            val held = cart(c).firstOrNull { it["ProductId"] == p.id }
            if (held != null) held["Qty"] = held["Qty"] as Int + qty
            else records.getValue("cart") += mutableMapOf("SNo" to (records.getValue("cart").size + 1), "MemberId" to c.member()!!.id, "ProductId" to p.id, "Qty" to qty)
            ok(gson.toJson(listOf(mapOf("Msg" to "${p.name} added to cart"))))
        }
    }
    // {MemberId} -> {Code, data: "{Table: [cart lines], Table1: [{TotalMRP, TotalBP, TotalBV}]}"}.
    on("View_Item_ToCart") { c ->
        val lines = cart(c).map { l -> catalog.first { it.id == l["ProductId"] } to (l["Qty"] as Int) to l["SNo"] }
        ok(gson.toJson(mapOf("Table" to lines.map { (pq, sno) -> val (p, q) = pq
            mapOf("SNo" to sno, "UserId" to c.member()?.id, "ProductId" to p.id, "SaleRate" to p.price, "SaleMRP" to p.mrp,
                "SalePrice" to p.price, "DiscountAmount" to (p.mrp - p.price) * q, "Qty" to q, "NetAmount" to p.price * q,
                "ProductSrNo" to p.id, "ProductName" to p.name, "ProductCode" to p.code, "ProductImage" to "img/${p.code}.png") },
            "Table1" to listOf(mapOf("TotalMRP" to lines.sumOf { (pq, _) -> pq.first.price * pq.second },
                "TotalBP" to lines.sumOf { (pq, _) -> pq.first.bp * pq.second }, "TotalBV" to lines.sumOf { (pq, _) -> pq.first.bv * pq.second })))))
    }
    // {MemberId, SrNO, Quantity} -> {Code}: sets the line's quantity (0 or less removes it).
    on("AddRemove_Quantity_FromCart") { c ->
        val l = line(c); val q = c["Quantity"]?.toIntOrNull() ?: 0
        if (l == null) mapOf("Code" to "400", "status" to "Failed", "message" to "Item not in cart")
        else { if (q > 0) l["Qty"] = q else records.getValue("cart").remove(l); ok("[]") }
    }
    // {MemberId, SrNO} -> {Code}: removes the line.
    on("Delete_Item_FromCart") { c ->
        val l = line(c)
        if (l == null) mapOf("Code" to "400", "status" to "Failed", "message" to "Item not in cart")
        else { records.getValue("cart").remove(l); ok("[]") }
    }
    // {MemberId} -> {Table: [{<Wallet>}]}: the M2C main wallet the cart is paid from (as MainWallet) and each M2C wallet.
    for (wallet in listOf("MainWallet", "ProductWallet", "PurchaseWallet", "CashbackWallet", "RedeemWallet", "CommissionWallet"))
        on("Getm2c$wallet") { c -> mapOf("Table" to listOfNotNull(c.member()?.let {
            mapOf(wallet to (it.wallets[if (wallet == "MainWallet") "M2cMainWallet" else wallet] ?: 0.0)) })) }
    // The places an order goes to, chosen on the order screen: states, their cities and the
    // member's saved addresses. {} -> [{id, Name}]; {StateId} -> [{id, Name}].
    val states = listOf(1 to "Maharashtra", 2 to "Karnataka")
    val cities = mapOf(1 to listOf(11 to "Pune", 12 to "Mumbai"), 2 to listOf(21 to "Bengaluru"))
    on("Get_Statelist") { states.map { (id, name) -> mapOf("id" to id, "Name" to name) } }
    on("Get_Citylist") { c -> cities[c["StateId"]?.toIntOrNull()].orEmpty().map { (id, name) -> mapOf("id" to id, "Name" to name) } }
    fun addresses(c: BackendStandIn.Call) = records.getOrPut("address") { mutableListOf() }.filter { it["MemberId"] == c.member()?.id }
    // {MemberId, FullName, mobileno, Pincode, Address1, Address2, Landmark, CityId, StateId} -> {Code, status, Message}.
    on("Add_DeliveryAddress") { c ->
        val state = states.firstOrNull { it.first.toString() == c["StateId"] }
        val city = cities[state?.first].orEmpty().firstOrNull { it.first.toString() == c["CityId"] }
        val missing = listOf("FullName", "mobileno", "Pincode", "Address1").firstOrNull { c[it].isNullOrBlank() }
        when {
            c.member() == null -> mapOf("Code" to "400", "status" to "Failed", "Message" to "Invalid Member")
            missing != null -> mapOf("Code" to "400", "status" to "Failed", "Message" to "$missing is required")
            state == null || city == null -> mapOf("Code" to "400", "status" to "Failed", "Message" to "Select state and city")
            else -> {
                records.getOrPut("address") { mutableListOf() } += mutableMapOf("DeliveryAddressId" to records.getValue("address").size + 1,
                    "MemberId" to c.member()!!.id, "FullName" to c["FullName"], "mobileno" to c["mobileno"], "Pincode" to c["Pincode"],
                    "Address1" to c["Address1"], "Address2" to c["Address2"], "Landmark" to c["Landmark"],
                    "StateName" to state.second, "CityName" to city.second)
                mapOf("Code" to "200", "status" to "Success", "Message" to "Address saved")
            }
        }
    }
    // {MemberId} -> {Code, data: "{Table: [addresses]}"}.
    on("View_DeliveryAddress") { c -> ok(gson.toJson(mapOf("Table" to addresses(c).map { it - "MemberId" }))) }
    // Delivery slots ({Table: [{Id, Name, EntryFrom, EntryTo}]}) and the coupons open to the member
    // ({Table: [...]}), with their flat discount; the payment modes are MoneyTransferEndpoints' Get_PaymodeList.
    val couponDay = SimpleDateFormat("MM/dd/yyyy")
    seed {
        records["orderTimeSlots"] = mutableListOf(mutableMapOf("Id" to 1, "Name" to "Morning", "EntryFrom" to "09:00", "EntryTo" to "12:00"),
            mutableMapOf("Id" to 2, "Name" to "Evening", "EntryFrom" to "16:00", "EntryTo" to "20:00"))
        // One coupon running this month and one that ended last month.
        fun daysAway(days: Int) = couponDay.format(java.util.Date(System.currentTimeMillis() + days * 86_400_000L))
        records["orderCoupons"] = mutableListOf(
            mutableMapOf("CouponId" to 1, "CouponCode" to "SAVE50", "EffectFromDate" to daysAway(-30), "ExpiryDate" to daysAway(30),
                "DiscountAmount" to 50.0, "isflat" to 1, "Discount_Type" to "Flat", "Discount_UpTo" to 50.0, "MinAmount" to 500.0),
            mutableMapOf("CouponId" to 2, "CouponCode" to "OLD20", "EffectFromDate" to daysAway(-60), "ExpiryDate" to daysAway(-31),
                "DiscountAmount" to 20.0, "isflat" to 1, "Discount_Type" to "Flat", "Discount_UpTo" to 20.0, "MinAmount" to 100.0))
    }
    on("Get_OrderTimeSlot") { mapOf("Table" to records["orderTimeSlots"].orEmpty()) }
    // The coupons in effect today.
    fun coupons() = records["orderCoupons"].orEmpty().filter {
        val now = java.util.Date()
        !couponDay.parse(it["EffectFromDate"] as String).after(now) && couponDay.parse(it["ExpiryDate"] as String).time + 86_400_000L > now.time
    }
    on("Get_OrderCoupon") { mapOf("Table" to coupons().map { it - "MinAmount" }) }
    // {MemberId, CouponId, PurchasingAmount} -> {Code, Message, CouponAmount}: the coupon's discount
    // when the purchase reaches its minimum.
    on("ValidateAndApplyCoupon") { c ->
        val coupon = coupons().firstOrNull { it["CouponId"].toString() == c["CouponId"] }
        val amount = c["PurchasingAmount"]?.toDoubleOrNull() ?: 0.0
        if (coupon == null || amount < coupon["MinAmount"] as Double)
            mapOf("Code" to "400", "status" to "Failed", "Message" to "Coupon not applicable")
        else mapOf("Code" to "200", "status" to "Success", "Message" to "Coupon applied", "CouponAmount" to coupon["DiscountAmount"])
    }
    fun cartTotals(c: BackendStandIn.Call): Triple<Double, Double, Double> {
        val lines = cart(c).map { l -> catalog.first { it.id == l["ProductId"] } to (l["Qty"] as Int) }
        return Triple(lines.sumOf { (p, q) -> p.price * q }, lines.sumOf { (p, q) -> p.mrp * q }, lines.sumOf { (p, q) -> p.bv * q })
    }
    // {MemberId} -> {Code, data: {Table: [the cart's wallet usage]}}: each M2C wallet's balance and
    // how much of it the order may use (product and purchase wallets up to a tenth of the cart each).
    on("View_WalletUsage_order") { c ->
        val m = c.member(); val (total, mrp, bv) = cartTotals(c)
        fun w(name: String) = m?.wallets?.get(name) ?: 0.0
        mapOf("Code" to "200", "status" to "Success", "data" to mapOf("Table" to listOf(mapOf(
            "IsProductWalletApplicable" to 1, "ProductWallet" to w("ProductWallet"), "ProductWalletUsage" to minOf(w("ProductWallet"), total / 10),
            "IsPurchaseWalletApplicable" to 1, "PurchaseWallet" to w("PurchaseWallet"), "PurchaseWalletUsage" to minOf(w("PurchaseWallet"), total / 10),
            "IsCashbackWalletApplicable" to 0, "CashbackWallet" to w("CashbackWallet"), "CashbackWalletUsage" to 0.0,
            "IsRedeemWalletApplicable" to 0, "RedeemWallet" to w("RedeemWallet"), "RedeemWalletUsage" to 0.0,
            "SubTotal" to total, "TotalBV" to bv, "TotalDP" to total, "TotalMRP" to mrp))))
    }
    // {MemberId, DeliveryAddressId, PaymodeId, ...wallet amounts} -> {Code, Message, data: "[{OrderNo}]"}:
    // as the order page counts it, the cart's BP comes off in coins (up to the coin wallet) and the rest is payable:
    // the product and purchase wallet amounts the request uses (Is<Name>WalletUse "1") off those wallets and what
    // is left off the M2C main wallet. Records the order and empties the cart.
    on("Add_PlaceOrder") { c ->
        val m = c.member(); val (total, _, _) = cartTotals(c)
        val bp = cart(c).sumOf { l -> catalog.first { it.id == l["ProductId"] }.bp * (l["Qty"] as Int) }
        val points = minOf(bp, m?.wallets?.get("CoinWallet") ?: 0.0)
        val used = listOf("Product", "Purchase").filter { c["Is${it}WalletUse"] == "1" }
            .associate { "${it}Wallet" to (c["${it}WalletAmount"]?.toDoubleOrNull() ?: 0.0) }
        val address = addresses(c).firstOrNull { it["DeliveryAddressId"].toString() == c["DeliveryAddressId"] }
        val refusal = when {
            m == null -> "Invalid Member"
            cart(c).isEmpty() -> "Cart is empty"
            address == null -> "Select a delivery address"
            used.any { (w, a) -> a < 0 || a > (m.wallets[w] ?: 0.0) } || used.values.sum() > total - points -> "Invalid wallet amount"
            else -> null
        }
        val paid = if (refusal == null) post(m!!, "M2cMainWallet", -(total - points - used.values.sum()), "M2C Order", "Order of ${cart(c).size} items") else null
        if (paid != null) for ((w, a) in used + ("CoinWallet" to points)) if (a > 0) post(m!!, w, -a, "M2C Order", "Order ORD" + paid.id)
        if (refusal != null || paid == null) mapOf("Code" to "400", "status" to "Failed", "Message" to (refusal ?: "Insufficient Balance"))
        else {
            val orderNo = "ORD" + paid.id
            val items = cart(c).map { l -> catalog.first { it.id == l["ProductId"] } to (l["Qty"] as Int) }
            records.getOrPut("order") { mutableListOf() } += mutableMapOf("SaleId" to paid.id, "MemberId" to m!!.id, "SaleNo" to orderNo,
                "NoOfProduct" to items.size, "OrderDate" to paid.time("dd/MM/yyyy"), "NetAmount" to total, "Status" to "Paid",
                "PayStatus" to "Order Placed", "Items" to items.map { (p, q) -> mapOf("ProductName" to p.name, "ProductId" to p.id,
                    "SalePrice" to p.price, "Qty" to q, "NetAmount" to p.price * q, "ProductCode" to p.code, "ProductImage" to "img/${p.code}.png") })
            records.getValue("cart").removeAll { it["MemberId"] == m.id }
            mapOf("Code" to "200", "status" to "Success", "Message" to "Order placed", "data" to gson.toJson(listOf(mapOf("OrderNo" to orderNo))))
        }
    }
    fun orders(c: BackendStandIn.Call) = records["order"].orEmpty().filter { it["MemberId"] == c.member()?.id }
    // {MemberId} -> {Code, data: "{Table: [orders, newest first]}"}; {MemberId, OrderId} -> the order's items.
    on("View_OrderHistory") { c -> ok(gson.toJson(mapOf("Table" to orders(c).reversed().map { it - "Items" - "MemberId" }))) }
    on("View_OrderItemDetails") { c ->
        val items: Any = orders(c).firstOrNull { it["SaleId"].toString() == c["OrderId"] }?.get("Items") ?: emptyList<Any>()
        ok(gson.toJson(mapOf("Table" to items)))
    }
    val day = SimpleDateFormat("MM/dd/yyyy")
    fun incomes(c: BackendStandIn.Call) = records["franchiseIncome"].orEmpty()
        .filter { it["MemberId"] == c.member()?.id && it["CategoryId"].toString() == c["CategoryId"] }
    // Rows in the shape the app's ActivationReport rows read them.
    fun row(name: Any?, amount: Any?, date: Any?, status: Any?) =
        mapOf("productName" to name, "amount" to amount, "date" to date, "activateDate" to date, "status" to status)
    fun totals(rows: List<Map<String, Any?>>, amount: (Map<String, Any?>) -> Double): List<Map<String, Double>> {
        val sum = { key: String -> rows.sumOf { (it[key] as Double) * amount(it) / (it["Amount"] as Double) } }
        val total = rows.sumOf(amount)
        return listOf(mapOf("Amount" to total, "TDS" to sum("TDS"), "AdminCharnge" to sum("AdminCharnge"),
            "PurchaseWallet" to sum("PurchaseWallet"),
            "PayableAmount" to total - sum("TDS") - sum("AdminCharnge") - sum("PurchaseWallet")))
    }
    // {MemberId, CategoryId, Status ("0" for all)} -> {Table: [incomes of the category]}.
    on("Get_FrenchiseIncome_Status") { c ->
        mapOf("Table" to incomes(c).filter { c["Status"] == "0" || it["Status"] == c["Status"] }
            .map { row(it["Name"], it["Amount"], it["Date"], it["Status"]) })
    }
    // {MemberId, FromDate, ToDate (MM/dd/yyyy), CategoryId} -> {Table: [incomes of those days], Table1: [totals]}.
    on("Get_FrenchiseIncome") { c ->
        val from = day.parse(c["FromDate"]); val to = day.parse(c["ToDate"])
        val rows = incomes(c).filter { val d = day.parse(it["Date"] as String); !d.before(from) && !d.after(to) }
        mapOf("Table" to rows.map { row(it["Name"], it["Amount"], it["Date"], it["Status"]) },
            "Table1" to totals(rows) { it["Amount"] as Double })
    }
    // {MemberId, IncomeId} -> {Table: [payouts of the member's income], Table1: [their totals]}.
    on("Get_FrenchiseIncome_History") { c ->
        val income = records["franchiseIncome"].orEmpty()
            .firstOrNull { it["MemberId"] == c.member()?.id && it["IncomeId"].toString() == c["IncomeId"] }
        val payouts = records["franchisePayout"].orEmpty().filter { income != null && it["IncomeId"] == income["IncomeId"] }
        mapOf("Table" to payouts.map { row(income!!["Name"], it["Amount"], it["Date"], "Paid") },
            "Table1" to totals(payouts.map { income!! + ("Paid" to it["Amount"]) }) { it["Paid"] as Double })
    }
    // {MemberId} -> {Table: [{totAmt}]}: the member's referral incomes still on hold.
    on("Get_Pendingm2cReferralList") { c ->
        mapOf("Table" to records["holdingIncome"].orEmpty().filter { it["MemberId"] == c.member()?.id }
            .map { mapOf("totAmt" to it["Amount"], "ReferralCode" to it["From"]) })
    }

    // M2cMainActivity: {MemberId} -> {Code, data: "{Table: best offers (largest discount first), Table1: popular
    // (most ordered first), Table2: new arrivals (newest first)}"}, each row as the catalog's.
    on("Fetch_Ecommerce_ProductList") { c ->
        val ordered = { p: Product -> records["order"].orEmpty().sumOf { o ->
            @Suppress("UNCHECKED_CAST") (o["Items"] as List<Map<String, Any?>>).filter { it["ProductId"] == p.id }.sumOf { it["Qty"] as Int } } }
        val row = { p: Product -> productRow(p) + ("DiscountAmt" to p.mrp - p.price) }
        ok(gson.toJson(mapOf("Table" to catalog.filter { it.mrp > it.price }.sortedByDescending { it.mrp - it.price }.map(row),
            "Table1" to catalog.sortedByDescending(ordered).map(row), "Table2" to catalog.sortedByDescending { it.id }.map(row))))
    }
    // {MemberId} -> {Table: [{MobileBannerId, MobileBanner, Remark}]}: the stand-in's banners.
    on("GetBanner") { _ -> mapOf("Table" to banners.map { mapOf("MobileBannerId" to it.id, "MobileBanner" to it.file, "Remark" to it.remark) }) }

    // Packages (PackageCategoryActivity): an activation is paid from the main wallet, puts its product and redeem
    // amounts in those wallets at once and gives its purchase and cashback coupons, one a month for their months.
    seed {
        records["m2cPackageCategories"] = mutableListOf(mutableMapOf("Id" to 1, "Name" to "Grocery"), mutableMapOf("Id" to 2, "Name" to "Wellness"))
        fun pack(id: Int, category: Int, name: String, amount: Double, months: Int) = mutableMapOf<String, Any?>("PackageId" to id,
            "PackageName" to name, "PackageAmount" to amount, "BV" to amount / 10, "ProductWallet_Amount" to amount / 2,
            "PurchaseWallet_Amount" to amount / 40, "PurchaseWallet_Duration" to months, "CashbackWallet_Amount" to amount / 50,
            "CashbackWallet_Duration" to months, "RedeemWallet_Amount" to amount / 20, "CategoryID" to category)
        records["m2cPackages"] = mutableListOf(pack(1, 1, "Grocery Saver", 1000.0, 10), pack(2, 1, "Grocery Plus", 2500.0, 12),
            pack(3, 2, "Wellness Starter", 1500.0, 6))
    }
    fun activations(c: BackendStandIn.Call) = records["m2cActivations"].orEmpty().filter { it["MemberId"] == c.member()?.id }
    on("Get_m2cPackageCategory") { _ -> records["m2cPackageCategories"].orEmpty() }
    // {CategoryId ("0" for all), MemberId} -> [packages, Status "Active" once the member has it].
    on("Get_m2cPackage") { c ->
        records["m2cPackages"].orEmpty().filter { c["CategoryId"] == "0" || it["CategoryID"].toString() == c["CategoryId"] }
            .map { p -> p + ("Status" to if (activations(c).any { it["PackageId"] == p["PackageId"] }) "Active" else "Available") }
    }
    // {MemberId, PackageId} -> {Code, Message}.
    on("Activate_m2c_Package") { c ->
        val m = c.member()
        val p = records["m2cPackages"].orEmpty().firstOrNull { it["PackageId"].toString() == c["PackageId"] }
        val paid = if (m == null || p == null || activations(c).any { it["PackageId"] == p["PackageId"] }) null
            else post(m, "MainWallet", -(p["PackageAmount"] as Double), "M2C Package", "Activated " + p["PackageName"])
        if (paid != null) {
            for (wallet in listOf("ProductWallet", "RedeemWallet"))
                post(m!!, wallet, p!![wallet + "_Amount"] as Double, "M2C Package", "${p["PackageName"]} activation")
            records.getOrPut("m2cActivations") { ArrayList() } += mutableMapOf("MemberId" to m!!.id, "PackageId" to p!!["PackageId"], "at" to paid.at)
        }
        mapOf("Code" to (if (paid != null) "200" else "400"), "Message" to when {
            m == null || p == null -> "Package not found"
            paid != null -> "${p["PackageName"]} activated"
            activations(c).any { it["PackageId"] == p["PackageId"] } -> "Package already activated"
            else -> "Insufficient Balance"
        })
    }
    // M2cCouponsStatusReportActivity: {FromDate, ToDate (MM/d/yyyy, blank for no bound), MemberId} -> {Table: [each
    // activation of those days: its monthly purchase (or cashback) coupon, its months, the months completed since
    // activation (CompleteDays) and what they have released]}.
    fun couponReport(wallet: String) = { c: BackendStandIn.Call ->
        val from = c["FromDate"]?.takeIf { it.isNotBlank() }?.let { day.parse(it) }
        val to = c["ToDate"]?.takeIf { it.isNotBlank() }?.let { java.util.Date(day.parse(it).time + 86_400_000L) }
        mapOf("Table" to activations(c).filter { (from == null || !(it["at"] as java.util.Date).before(from))
                && (to == null || (it["at"] as java.util.Date).before(to)) }.map { a ->
            val p = records["m2cPackages"].orEmpty().first { it["PackageId"] == a["PackageId"] }
            val months = p[wallet + "_Duration"] as Int; val amount = p[wallet + "_Amount"] as Double
            val done = minOf(months.toLong(), (System.currentTimeMillis() - (a["at"] as java.util.Date).time) / (30 * 86_400_000L)).toInt()
            val at = SimpleDateFormat("dd/MM/yyyy").format(a["at"])
            mapOf("PackageName" to p["PackageName"], "PackageAmount" to p["PackageAmount"], "CreatedOn" to at, "ActivationDate" to at,
                "CouponAmount" to amount, "Duration" to months, "CompleteDays" to done, "CompletedAmount" to amount * done,
                "Status" to if (done < months) "Running" else "Completed")
        })
    }
    on("Get_m2c_PurchaseCouponStatus_Report", couponReport("PurchaseWallet"))
    on("Get_m2c_RedeemCouponStatus_Report", couponReport("CashbackWallet"))
    // M2cWalletReportActivity, AllWalletReportFragment, M2cReferralReportActivity (the active referral income, in the
    // M2C bonus wallet): {FromDate, ToDate (MM/d/yyyy, blank for no bound), MemberId} -> {Table: [{TxnDate, PayDate,
    // Credit, Debit, Narration}]} of the wallet's transactions those days.
    fun walletReport(wallet: String) = { c: BackendStandIn.Call ->
        val from = c["FromDate"]?.takeIf { it.isNotBlank() }?.let { day.parse(it) }
        val to = c["ToDate"]?.takeIf { it.isNotBlank() }?.let { java.util.Date(day.parse(it).time + 86_400_000L) }
        mapOf("Table" to transactions.filter { it.memberId == c.member()?.id && it.wallet == wallet &&
                (from == null || !it.at.before(from)) && (to == null || it.at.before(to)) }
            .reversed().map { mapOf("TxnDate" to it.time(), "PayDate" to it.time(), "date" to it.time("dd/MM/yyyy"),
                "memberid" to c.member()?.code, "Credit" to maxOf(it.amount, 0.0), "Debit" to maxOf(-it.amount, 0.0), "Narration" to it.detail) })
    }
    for (wallet in listOf("ProductWallet", "PurchaseWallet", "CashbackWallet", "RedeemWallet", "CommissionWallet"))
        on("Get_m2c_${wallet}_Report", walletReport(wallet))
    on("Get_Activem2cReferralList", walletReport("M2cBonusWallet"))
    // ActiveReferralIncomeTransferFragment: {MemberId} -> {Table: [{m2cBonusWallet}]}, the referral income released.
    on("M2CGetMemberBonusWallet") { c -> mapOf("Table" to listOfNotNull(c.member()?.let { mapOf("m2cBonusWallet" to it.wallets["M2cBonusWallet"]) })) }
    // {MemberId, Amt, TransactionPassword} -> [{MsgType, Msg}]: moves Amt from one wallet to another.
    fun transfer(from: String, to: String, service: String) = { c: BackendStandIn.Call ->
        val refusal = moveIncome(c, from, to, service, "Enter a valid amount")
        listOf(mapOf("MsgType" to (if (refusal == null) 1 else 0), "Msg" to (refusal ?: "Rs ${c["Amt"]?.toDoubleOrNull()} transferred successfully")))
    }
    // ActiveReferralIncomeTransferFragment and WalletTransferToMainFragment: the referral income and the cashback
    // wallet to the main wallet.
    on("V1_GetSaveTr_M2cInc_Main_Ver2", transfer("M2cBonusWallet", "MainWallet", "M2C Income Transfer"))
    on("V1_GetSaveTr_M2cCashback_Main_Ver2", transfer("CashbackWallet", "MainWallet", "M2C Cashback Transfer"))
    // WalletsBalanceTransferActivity (recharge the M2C wallet): the amount moves from the member's main wallet (the
    // SavingBalance the screen shows) to the M2C main wallet the shop is paid from.
    on("V1_GetMain_Inc_M2c_Ver2", transfer("MainWallet", "M2cMainWallet", "M2C Wallet Recharge"))
    // M2C dashboard's picture: {MemberId} -> {Table: [{URL}]}, the member's photo (none until one is uploaded).
    on("Get_M2c_settlement") { c ->
        val m = c.member()
        mapOf("Table" to listOfNotNull(m?.takeIf { it.photo != null }?.let { mapOf("URL" to c.base + "/Get_PersonalPhotoFile?MemberId=" + it.id) }))
    }
}
