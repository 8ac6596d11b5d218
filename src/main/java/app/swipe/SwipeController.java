/*
 * Drives a Bluetooth card reader through a BlueManager and turns each reader reply, a map whose
 * "0000" key holds a status string and whose other keys hold fields, into calls on a
 * CardSwipeCallback. Most public methods first require the connected flag (this class only reads
 * it) and a clear busy flag, set busy around one blocking BlueManager call, then check the status
 * and report fields. Longer flows (bonding, starting a transaction, PIN entry, raw commands) run
 * as task objects on new threads and receive this controller. The private deal and parse methods
 * interpret replies; dealOpenDevice records the card kind in cardType, icFlag, cardMode and
 * cardSlot, and it and dealPinBlock post follow-up messages to messageHandler.
 */
package app.swipe;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import text.StrUtil;
import util.LogUtil;
import pos.bluetooth.BlueManager;

public class SwipeController {
	public Context context = null;
	public CardSwipeCallback listener = null;
	public BlueManager blueManager = null;
	public BluetoothAdapter bluetoothAdapter = null;

	public static List devicesCache = new ArrayList();
	/**
	 * Rebuilt from blueManager.foundDevices by updateDevices on each call.
	 */
	public List devices = new ArrayList();

	/**
	 * Overwritten by each chunk read in dealGetESignatureLength, so after that method it holds
	 * only the last chunk's reply.
	 */
	public Map responseMap = null;
	public Map deviceInfoMap = null;
	public static List sessionList = new ArrayList();
	public int transType = 0;
	public String amount = "";
	public String cashback = "";
	public String cardNumber = "";
	/**
	 * Set to 0 or 1 by dealOpenDevice: 1 for RF cards and for IC cards whose sub-code is 9099 or
	 * 9080 to 9083, 0 for magnetic cards and IC sub-code 9000; dealPinBlock posts its follow-up
	 * message only when this is 1.
	 */
	public int icFlag = 0;
	/**
	 * Set only for IC sub-codes 9080 to 9083 (slot 0 to 3); any other card keeps the slot from an
	 * earlier card.
	 */
	public int cardSlot = 0x00;
	/**
	 * Set to 0 for IC sub-code 9099 and 1 for 9080 to 9083; other cards keep the previous value.
	 */
	public int cardMode = 0x00;
	/**
	 * Allows one device exchange at a time. Blocking calls set it true before the BlueManager call
	 * and false after, while connectDevice, getPinBlock and startTransaction leave it true when
	 * their thread starts.
	 */
	public boolean busy = false;
	public boolean pinPending = false;
	public boolean dataReady = false;
	public boolean afDevice = false;

	public boolean connected = false;
	/**
	 * Built during field initialisation so it already exists when the constructor passes it to
	 * BlueManager.getInstance.
	 */
	public SwipeStateListener bluetoothCallback = new SwipeStateController(this);

	public CardType cardType;
	public Handler messageHandler = new SwipeHandler(this);
	public int lastStatus = 0;
	public int swiperType = 0;
	/**
	 * Defaults to 3; startTransaction replaces it from the card-type keys it is given.
	 */
	public int swipeFlag = 3;
	public int retryCount = 0;

	public SwipeController(Context context, CardSwipeCallback listener) {
		this.context = context;
		this.listener = listener;
		// Hands the manager the state listener built from this controller along with the context.
		blueManager = BlueManager.getInstance(context, bluetoothCallback);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	/**
	 * A null map or status "0001" reports 1001, "0002" progress 9007, "0006" abort, "0007" reset;
	 * any other status, including "0000", only logs.
	 */
	private void dealScreenDisplayMsg(Map responseDataMap) {
		LogUtil.debug("CAFSwipeController", "dealScreenDisplayMsgForListener...");
		if (responseDataMap == null) {
			listener.onStatus(1001);
		}else {
			String responseStatus = (String) responseDataMap.get("0000");
			if ("0001".equals(responseStatus)) {
				listener.onStatus(1001);
			} else if ("0002".equals(responseStatus)) {
				listener.onProgress(9007);
			} else if ("0006".equals(responseStatus)) {
				listener.onAbort();
			} else if ("0007".equals(responseStatus)) {
				listener.onReset();
			} else {
				LogUtil.debug("CAFSwipeController", "MSG Success........");
			}
		}
	}

	/**
	 * After the shared status checks, field "01" is the PIN block, delivered as PINBLOCK in a
	 * fresh map. Only when icFlag is 1 and no exchange is running does the flow continue: IC cards
	 * post 1025 and RF cards post 1069; other card kinds stop here.
	 */
	private void dealPinBlock(Map responseDataMap) {
		LogUtil.debug("CAFSwipeController", "dealPinBlock...");
		if (responseDataMap == null) {
			listener.onStatus(1001);
			return;
		} else {
			HashMap resultMap = new HashMap();
			String responseStatus = (String) responseDataMap.get("0000");
			if ("0001".equals(responseStatus)) {
				listener.onStatus(1001);
				return;
			} else if ("0002".equals(responseStatus)) {
				listener.onProgress(9007);
				return;
			} else if ("0006".equals(responseStatus)) {
				listener.onAbort();
				return;
			} else if ("0007".equals(responseStatus)) {
				listener.onReset();
				return;
			}

			String pin = (String) responseDataMap.get("01");
			if (pin == null) {
				listener.onStatus(1001);
				return;
			}

			resultMap.put("PINBLOCK", pin);

			listener.onResultMap(resultMap);
			if (icFlag == 1) {
				switch (cardType) {
					case IC_CARD:
						if (!busy) {
							messageHandler.sendEmptyMessage(1025);
						}
						break;
					case RF_CARD:
						if (!busy) {
							messageHandler.sendEmptyMessage(1069);
						}
						break;
					default:
						break;
				}
			}
		}
	}

	/**
	 * Handles the same statuses as dealPinBlock except "0007", with progress 9008, then passes
	 * field "01" to onPin or reports 1001 when it is absent.
	 */
	private void dealMoneyBlock(Map responseDataMap) {
		LogUtil.debug("CAFSwipeController", "dealMoneyBlock...");
		String responseStatus = (String) responseDataMap.get("0000");
		if ("0001".equals(responseStatus)) {
			listener.onStatus(1001);
			return;
		} else if ("0002".equals(responseStatus)) {
			listener.onProgress(9008);
			return;
		} else if ("0006".equals(responseStatus)) {
			listener.onAbort();
			return;
		}

		String inputPin = (String) responseDataMap.get("01");
		if (inputPin == null) {
			listener.onStatus(1001);
			return;
		}
		listener.onPin(inputPin);
	}

	private void updateDevices() {
		devices.clear();
		for (DeviceItem item : (List<DeviceItem>) blueManager.foundDevices) {
			LogUtil.info("CAFSwipeController", StrUtil.builder("address::").append(item.getAddress()).toString());
			devices.add(item);
		}
	}

	/**
	 * Any status other than "0001", "0002" or "0006", including a missing one, ends in onFinished.
	 */
	private void dealResponseData(Map responseDataMap) {
		LogUtil.debug("CAFSwipeController", "responseDataMap...");
		String responseStatus = (String) responseDataMap.get("0000");
		if ("0001".equals(responseStatus)) {
			listener.onStatus(1001);
			return;
		} else if ("0002".equals(responseStatus)) {
			listener.onProgress(9008);
			return;
		} else if ("0006".equals(responseStatus)) {
			listener.onAbort();
			return;
		}

		listener.onFinished();
	}

	private void dealGetESignatureLength(Map responseDataMap) {
		LogUtil.debug("CAFSwipeController", "dealGetESignatureLength...");
		String responseStatus = (String) responseDataMap.get("0000");
		if ("0001".equals(responseStatus)) {
			listener.onStatus(1001);
			return;
		} else if ("0002".equals(responseStatus)) {
			listener.onProgress(9008);
			return;
		} else if ("0006".equals(responseStatus)) {
			listener.onAbort();
			return;
		} else if ("0007".equals(responseStatus)) {
			listener.onReset();
			return;
		}

		// Field "01" is the total signature length as one to four hex digits, so it is at most
		// 0xFFFF (65535); anything else reports 4001.
		String hexSignatureLength = (String) responseDataMap.get("01");
		if (hexSignatureLength == null || hexSignatureLength.length() == 0 || hexSignatureLength.length() > 4) {
			listener.onStatus(4001);
			return;
		}

		// The length is fetched in 200-unit chunks plus a remainder. For "01F4" (500), n is 2 with
		// chunks at offsets 0 and 200, and last is 100 at offset 400.
		int iDataLen = Integer.parseInt(hexSignatureLength, 16);
		LogUtil.debug("CAFSwipeController", "dealGetESignatureLength...iDataLen = " + iDataLen);
		int len = 200;
		int n = iDataLen / len;
		int last = iDataLen % len;

		int i = 0;
		String signatureData = "";
		for (i = 0; i < n; i++) {
			if (blueManager == null) {
				LogUtil.info("CAFSwipeController", "dealGetESignatureLength... mBlueManager is null");
				return;
			} else {
				responseMap = blueManager.getESignatureData(i * len, len);
				String resStatus = (String) responseMap.get("0000");
				// Each chunk must report "0000"; one failed chunk reports 1001 and drops every
				// chunk read so far.
				if (!"0000".equals(resStatus)) {
					listener.onStatus(1001);
					return;
				} else {

					signatureData = StrUtil.builder(signatureData).append((String) responseMap.get("01")).toString();
				}
			}
		}

		// After the loop i equals n, so the remainder starts at n * 200.
		if (last > 0) {
			if (blueManager == null) {
				LogUtil.info("CAFSwipeController", "dealGetESignatureLength... mBlueManager is null");
				return;
			} else {
				responseMap = blueManager.getESignatureData(i * len, last);
				String resStatus = (String) responseMap.get("0000");
				if (!"0000".equals(resStatus)) {
					listener.onStatus(1001);
					return;
				} else {
					signatureData = StrUtil.builder(signatureData).append((String) responseMap.get("01")).toString();
				}
			}
		}

		// A zero total length skips both reads and leaves the data empty, which reports 1001.
		if (signatureData.length() > 0) {

			listener.onMessage(signatureData);
		} else {
			LogUtil.info("CAFSwipeController", "dealGetESignatureLength... error,signatureData::" + signatureData);
			listener.onStatus(1001);
			return;
		}
	}

	/**
	 * Statuses "0001", "0002" and "0003" map to 1001, progress 9010 and 2006. Otherwise DF75
	 * decides: "01" and "02" call onError with 1 or 2 and the TLV in field "02", "05" reports
	 * 1005, other values 1006, while "00" or no DF75 key reports 2008. A DF75 key holding null
	 * returns with no callback.
	 */
	private void dealPbocTwoTlv(Map responseMap) {
		LogUtil.debug("CAFSwipeController", "dealPBOCTransTwoTLV...");

		String responseStatus = (String) responseMap.get("0000");
		if ("0001".equals(responseStatus)) {
			listener.onStatus(1001);
			return;
		}
		else if ("0002".equals(responseStatus)) {
			listener.onProgress(9010);
			return;
		}
		else if ("0003".equals(responseStatus)) {
			listener.onStatus(2006);
			return;
		}
		else {
			String transtlvwithwrongpin = (String) responseMap.get("02");
			if (responseMap.containsKey("DF75")) {
				String failReason = (String) responseMap.get("DF75");
				if (failReason == null) {
					return;
				}

				if (failReason.equals("01")) {
					listener.onError(1, transtlvwithwrongpin);
					return;
				} else if (failReason.equals("02")) {
					listener.onError(2, transtlvwithwrongpin);
					return;
				} else if (failReason.equals("00")) {
					// "00" falls through to the 2008 status below
				} else if (failReason.equals("05")) {

					listener.onStatus(1005);
					return;
				} else {
					listener.onStatus(1006);
					return;
				}
			}

			listener.onStatus(2008);
		}
	}

	/**
	 * Returns the card fields or null after reporting to the listener. DF75 is read as a decimal
	 * number: 9000, 9099 and 0 continue, any other number is passed to onStatus as it stands, and
	 * non-numeric text goes to onAmount. With no DF75 key no card fields are added and the map is
	 * returned as built.
	 */
	private Map parseCardInfo(Map responseMap) {
		Map cardInfo = StrUtil.newMap("CAFSwipeController", "dealPBOCTransTLV...");

		String responseStatus = (String) responseMap.get("0000");
		if ("0001".equals(responseStatus)) {
			listener.onStatus(1001);
			return null;
		}
		else if ("0002".equals(responseStatus)) {
			listener.onProgress(9011);
			return null;
		}
		else if ("0003".equals(responseStatus)) {
			listener.onStatus(2006);
			return null;
		}
		else {
			int status = 0;

			String transactionResponse = (String) responseMap.get("DF75");

			if (transactionResponse != null) {
				try {
					status = Integer.parseInt(transactionResponse);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					listener.onAmount(transactionResponse);
					return null;
				}
				switch (status) {
					case 9000:
						break;
					case 9099:
						break;
					case 0:
						break;
					default:
						listener.onStatus(status);
						return null;
				}

				String tlvData = (String) responseMap.get("55");
				cardInfo.put("ICDATA", tlvData);

				String track2 = (String) responseMap.get("57");
				if (track2 == null) {
					listener.onStatus(2002);
					return null;
				}

				// Removes every uppercase F, so padded data such as "12345D678F" becomes
				// "12345D678" and TRACK2LENGTH is recorded as 9 after stripping.
				track2 = track2.replaceAll("F", "");

				cardInfo.put("TRACK2LENGTH", String.valueOf(track2.length()));
				cardInfo.put("TRACK2", track2);

				String panData = (String) responseMap.get("5A");
				if (panData != null) {
					// Kept on the cardNumber field as well; a PAN made only of F characters
					// becomes empty and reports 1002.
					cardNumber = panData.replaceAll("F", "");
					if ("".equals(cardNumber)) {
						listener.onStatus(1002);
						return null;
					}

					cardInfo.put("CARDNUMBER", cardNumber);
				}

				// An absent or empty sequence number is stored as "00", and the expiry below gets
				// the same default.
				String cardSeq = (String) responseMap.get("5F34");
				if (cardSeq != null && !"".equals(cardSeq)) {
					cardInfo.put("CRDSQN", cardSeq);
				} else {
					cardInfo.put("CRDSQN", "00");
				}

				String expDate = (String) responseMap.get("5F24");
				if (expDate != null && !"".equals(expDate)) {
					cardInfo.put("EXPIRED", expDate);
				} else {
					cardInfo.put("EXPIRED", "00");
				}
			}

			// only the keys are logged, the values hold card data
			LogUtil.verbose("CAFSwipeController", StrUtil.builder("cardInfo：").append(cardInfo.keySet().toString()).toString());
		}
		return cardInfo;
	}

	/**
	 * Concatenates the decimal text of each element: {1, 4} gives "14", {12, 3} gives "123", and
	 * an empty array gives "".
	 */
	public static String joinDigits(int[] digits) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < digits.length; i++) {
			sb.append(digits[i]);
		}
		return sb.toString();
	}

	/**
	 * For status "0000", field "01" names the card kind and for IC cards field "02" gives a
	 * sub-code that sets icFlag, cardSlot and cardMode. onSwipeCard then reports the kind, whether
	 * icFlag is 1, the mode and the slot. An unknown kind reports 1001 first but still calls
	 * onSwipeCard with the earlier cardType. Other status strings not listed go to onAmount.
	 */
	private void dealOpenDevice(Map responseDataMap) {
		LogUtil.debug("CAFSwipeController", "dealOpenDevice...");
		if (responseDataMap == null) {
			LogUtil.debug("CAFSwipeController", "dealOpenDevice...tMap is null");
			listener.onStatus(1001);
		} else {
			String responseStatus = (String) responseDataMap.get("0000");
			if ("0001".equals(responseStatus)) {
				listener.onStatus(1001);
			} else if ("0002".equals(responseStatus)) {
				listener.onProgress(9003);
			} else if ("0006".equals(responseStatus)) {
				listener.onAbort();
			} else if ("0007".equals(responseStatus)) {
				listener.onReset();
			} else if ("0000".equals(responseStatus)) {
				// 0x02-IC CARD;
				// 0X01-MAGNETIC CARD;
				// 0X03-RFCARD
				String result = (String) responseDataMap.get("01");
				if (result != null) {
					if (Integer.parseInt(result) == 2) {
						cardType = CardType.IC_CARD;

						String judgeCard = (String) responseDataMap.get("02");
						if (judgeCard != null) {

							try {
								switch (Integer.parseInt(judgeCard)) {
									case 9000:
										icFlag = 0;
										break;
									case 9099:
										icFlag = 1;
										cardMode = 0;
										break;
									case 9080:
										icFlag = 1;
										cardSlot = 0;
										cardMode = 1;
										break;
									case 9081:
										icFlag = 1;
										cardSlot = 1;
										cardMode = 1;
										break;
									case 9082:
										icFlag = 1;
										cardSlot = 2;
										cardMode = 1;
										break;
									case 9083:
										icFlag = 1;
										cardSlot = 3;
										cardMode = 1;
										break;
									default:
										break;
								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
								// A non-numeric sub-code is passed to onAmount and the card is
								// still reported below with the flags left from before.
								listener.onAmount(judgeCard);
							}
						}
					} else if (Integer.parseInt(result) == 1) {
						cardType = CardType.MAGNETIC_CARD;
						icFlag = 0;
					} else if (Integer.parseInt(result) == 3) {
						cardType = CardType.RF_CARD;
						icFlag = 1;
					} else {
						listener.onStatus(1001);
					}
					listener.onSwipeCard(cardType, icFlag == 1, cardMode, cardSlot);
					// With icFlag 0 the read goes on at once: magnetic cards post 1021 and IC
					// cards post 1025. Chip flows with icFlag 1 instead continue from dealPinBlock
					// after the PIN is entered.
					if (icFlag == 0) {
						switch (Integer.parseInt(result)) {
							case 1:// magtek card
								if (!busy) {
									messageHandler.sendEmptyMessage(1021);
								}
								break;

							case 2:// pboc card
								if (!busy) {
									messageHandler.sendEmptyMessage(1025);
								}
								break;
							default:
								break;
						}
					} else {
						switch (Integer.parseInt(result)) {
							case 1:// magtek card
								if (!busy) {
									messageHandler.sendEmptyMessage(1021);
								}
								break;
						}
					}
				}
			} else {
				listener.onAmount(responseStatus);
			}
		}
	}

	/**
	 * Returns track data or null after reporting. Status "0005" returns only NEEDINSERTICC "1".
	 * Otherwise field "01" must be "00", and PAN "05", expiry "06" and a track-2 status "08" other
	 * than empty, "00" or "FF" must be present. Track 2 from "0A" has its F characters removed;
	 * track 3 from "0B" is kept as given.
	 */
	private Map parseTrackInfo(Map responseMap) {


		Map cardInfo = new HashMap();

		LogUtil.debug("CAFSwipeController", "getTrackInfoTLV...");

		String responseStatus = (String) responseMap.get("0000");
		if ("0001".equals(responseStatus)) {
			listener.onStatus(1001);
			return null;
		} else if ("0002".equals(responseStatus)) {
			listener.onProgress(9004);
			return null;
		} else if ("0003".equals(responseStatus)) {
			listener.onStatus(2005);
			return null;
		} else if ("0005".equals(responseStatus)) {
			cardInfo.put("NEEDINSERTICC", "1");
			return cardInfo;
		}

		// Default for the normal path; field "02" may change it to "1" below.
		cardInfo.put("NEEDINSERTICC", "0");

		String resCodeData = (String) responseMap.get("01");
		if (resCodeData != null && "00".equals(resCodeData)) {
			String needInsertIcc = (String) responseMap.get("02");

			if (needInsertIcc != null) {
				if ("00".equals(needInsertIcc)) {
					cardInfo.put("NEEDINSERTICC", "0");
				} else if ("01".equals(needInsertIcc)) {
					cardInfo.put("NEEDINSERTICC", "1");
				} else {
					LogUtil.info("CAFSwipeController", "ERROR-Abnormal response data");
				}
			}

			String panData = (String) responseMap.get("05");
			if (panData != null) {
				cardNumber = panData.replaceAll("F", "");
				cardInfo.put("CARDNUMBER", cardNumber);

				String expDate = (String) responseMap.get("06");
				if (expDate != null) {
					cardInfo.put("EXPIRED", expDate);
					String track2Error = (String) responseMap.get("08");
					if (track2Error == null || track2Error.length() == 0 || "00".equals(track2Error) || "FF".equals(track2Error)) {
						listener.onStatus(2002);
						return null;
					}

					responseMap.get("09");
					String track2 = (String) responseMap.get("0A");
					if (track2 != null && track2.length() > 0) {
						track2 = track2.replaceAll("F", "");

						cardInfo.put("TRACK2", track2);
						cardInfo.put("TRACK2LENGTH", String.valueOf(track2.length()));
					}

					String track3 = (String) responseMap.get("0B");
					if (track3 != null) {
						cardInfo.put("TRACK3", track3);
						cardInfo.put("TRACK3LENGTH", String.valueOf(track3.length()));
					}

					// only the keys are logged, the values hold card data
					LogUtil.verbose("CAFSwipeController", StrUtil.builder("cardInfo：").append(cardInfo.keySet().toString()).toString());

					return cardInfo;
				} else {
					listener.onStatus(1002);
					return null;
				}
			} else {
				listener.onStatus(1002);
				return null;
			}
		} else {
			listener.onStatus(1002);
			return null;
		}
	}

	/**
	 * Only "0001" and "0002" are rejected; any other status, including a missing one, returns
	 * field "01", which may itself be null.
	 */
	private String dealMacTlv(Map responseMap) {

		LogUtil.debug("CAFSwipeController", "dealMacTLV...");

		String responseStatus = (String) responseMap.get("0000");
		if ("0001".equals(responseStatus)) {
			listener.onStatus(1001);
			return null;
		} else if ("0002".equals(responseStatus)) {
			listener.onProgress(9005);
			return null;
		}

		return (String) responseMap.get("01");
	}

	/**
	 * Splits the log on "533A", drops the text before the first one, then splits each piece on
	 * "523A", keeping the first part as "S:" and the second as "R:". For
	 * "xx533AAAAA523ABBBB533ACC" the result is "S:AAAA", "R:BBBB", "S:CC"; parts after the second
	 * in a piece are dropped.
	 */
	private ArrayList parseDeviceLog(String deviceLog) {
		String[] listApdu = deviceLog.split("533A");
		ArrayList results = new ArrayList();
		results.clear();
		for (int j = 1; j < listApdu.length; j++) {
			String str = listApdu[j];
			if (str.length() > 0) {
				String[] listLog = str.split("523A");
				for (int i = 0; i < listLog.length; i++) {
					switch (i) {
						case 0:
							results.add(StrUtil.builder("S:").append(listLog[i]).toString());
							break;
						case 1:
							results.add(StrUtil.builder("R:").append(listLog[i]).toString());
							break;
					}
				}
			}
		}
		return results;
	}

	/**
	 * 获取设备信息
	 */
	public void getDeviceInfo() {
		LogUtil.debug("CAFSwipeController", "enter getDeviceInfo ...202112201500");
		if (!connected) {
			listener.onCardInserted();
			return;
		}
		if (busy) {
			listener.onStatus(1008);
			return;
		}
		busy = true;
		// Blocking call; busy is cleared as soon as it returns so the status checks below run with
		// the device free.
		Map responseMap = blueManager.getDeviceInfo();
		busy = false;
		if (responseMap == null) {
			LogUtil.debug("CAFSwipeController", "getDeviceInfo...resMap is null");
			listener.onStatus(3003);
			return;
		}

		String status = (String) responseMap.get("0000");
		if ("0001".equals(status)) {
			listener.onStatus(1001);
			return;
		} else if ("0002".equals(status)) {
			listener.onProgress(9001);
			return;
		}

		Map deviceInfo = new HashMap();
		// SerialNumber
		deviceInfo.put("TERMINALSN", responseMap.get("01"));
		deviceInfo.put("INIT", responseMap.get("02"));
		// KSN
		deviceInfo.put("KSN", responseMap.get("06"));

		deviceInfo.put("MPOS", responseMap.get("08"));

		// random number
		if (responseMap.containsKey("09")) {
			deviceInfo.put("DEVRANDOM", responseMap.get("09"));
		}

		// firmware Version
		String fireVersion = (String) responseMap.get("0C");
		deviceInfo.put("FIRMWARE_VERSION", fireVersion);

		// afDevice becomes true only when the firmware version text starts with "4146".
		if (fireVersion == null || fireVersion.length() == 0 || !fireVersion.substring(0, 4).equals("4146")) {

			this.afDevice = false;
		} else {
			this.afDevice = true;
		}

		listener.onTagMap(deviceInfo);


	}

	/**
	 *  Get device battery information
	 */
	public void getBatteryInfo() {
		LogUtil.debug("CAFSwipeController", "enter getBatteryInfo ...");
		if (!connected) {
			listener.onCardInserted();
			return;
		}
		if (busy) {
			listener.onStatus(1008);
			return;
		}
		busy = true;
		Map responseMap = blueManager.getBatteryInfo();
		busy = false;
		if (responseMap == null) {
			LogUtil.debug("CAFSwipeController", "getBatteryInfo...resMap is null");
			listener.onStatus(4006);
			return;
		}

		String status = (String) responseMap.get("0000");
		if ("0001".equals(status)) {
			listener.onStatus(1001);
			return;
		} else if ("0002".equals(status)) {
			listener.onProgress(9001);
			return;
		}

		Map batteryInfo = new HashMap();

		// Battery power
		if(!responseMap.containsKey("04")||!responseMap.containsKey("05")){
			listener.onStatus(4006);
			return;
		}
		batteryInfo.put("BATTERY_POWER", Integer.parseInt((String) responseMap.get("04")));

		// Charge status
		batteryInfo.put("BATTERY_CHARGE_STATUS", Integer.parseInt((String) responseMap.get("05")));


		listener.onDataMap(batteryInfo);
	}

	/**
	 * 获取设备apdu日志
	 */
	public void getEmvLogs() {
		LogUtil.info("CAFSwipeController", "enter getEMVLogs ......");
		if (!connected) {
			listener.onCardInserted();
			return;
		}
		if (busy) {
			listener.onStatus(1008);
			return;
		}

		busy = true;
		Map deviceLogMap = blueManager.getDeviceLog();
		busy = false;
		if (deviceLogMap == null) {
			listener.onStatus(1001);
			return;
		}
		String status = (String) deviceLogMap.get("0000");
		if ("0001".equals(status)) {
			listener.onStatus(1001);
			LogUtil.info("CAFSwipeController", "AFErrorCode.AF_ERROR_CODE_FAILED");
			return;
		} else if ("0002".equals(status)) {
			listener.onProgress(9013);
			return;
		}
		// The raw log text is logged in full, then split by parseDeviceLog into the list passed to
		// onApduList.
		String logData = (String) deviceLogMap.get("LOG_DATA");
		LogUtil.info("CAFSwipeController", "deviceLogMap:\n" + logData);

		ArrayList apduList = parseDeviceLog(logData);

		listener.onApduList(apduList);
	}

	/**
	 * swiperType records the parameter even when it is unsupported. Parameter 1 stores the value
	 * as a decimal transType. Parameter 2 writes the value in hex and reads those digits back as
	 * decimal, so 16 gives "10" and then 10, and 49 gives "31" and then 31.
	 */
	public void setSwiperParameters(int parament, Object value) {
		LogUtil.debug("CAFSwipeController", "enter setSwiperParameters ......");

		swiperType = parament;
		int cmd = 0;
		switch (parament) {
			case 1:
				cmd = Integer.parseInt(String.valueOf(value));
				transType = Integer.parseInt(cmd + "");

				break;
			case 2:
				String ma = Integer.toHexString(Integer.parseInt(String.valueOf(value)));
				int tradetype = Integer.parseInt(ma);
				transType = tradetype;
				LogUtil.verbose("CAFSwipeController", StrUtil.builder("mTransType:").append(transType).toString());

				break;
			default:
				listener.onStatus(1001);
				return;
		}
	}

	public void sendCommand(int timeoutMillis, String commandHex) {

		if (commandHex == null || commandHex.length() == 0 || commandHex.matches("^[A-Fa-f0-9]+$")) {
			// The exchange runs on its own thread through ProcessDataTask; a rejected command
			// reports 2004.
			new Thread(new ProcessDataTask(this,timeoutMillis,commandHex)).start();
		} else {
			listener.onStatus(2004);
		}
	}

	/**
	 * Unlike the other entry points, a busy controller returns here with no callback. busy is set
	 * before the adapter check, cleared again when Bluetooth is off (status 1003), and otherwise
	 * left set while BondDeviceTask runs.
	 */
	public void connectDevice(int interfaceType, String name, long timeoutMillis) {
		LogUtil.debug("CAFSwipeController", "enter connectDevice ......");
		if (busy) {
			LogUtil.debug("CAFSwipeController", "return because isTransfering...");
			return;
		}
		busy = true;
		if (!bluetoothAdapter.isEnabled()) {
			listener.onStatus(1003);
			busy = false;
			return;
		}
		new Thread(new BondDeviceTask(this,interfaceType,name,timeoutMillis)).start();

	}

	/**
	 * Needs a card already recorded by dealOpenDevice, a transType other than 3 and a non-empty
	 * amount, which startTransaction always sets (at least "0.00"). The busy flag is not checked
	 * here but is set before StartSwiperTask starts.
	 */
	public void getPinBlock(int wKeyId, int[] pinBlockFormat, int pinBlockAlignment, boolean macSupport, int timeoutMillis) {
		LogUtil.debug("CAFSwipeController", "enter getPinBlock ......");
		if (!connected) {
			listener.onCardInserted();
			return;
		}
		if (cardType == null) {
			listener.onStatus(2007);
			return;
		}

		if (transType == 0x03) {
			listener.onStatus(2007);
			return;
		}

		if ((amount == null || amount.length() == 0)) {
			listener.onStatus(2007);
			return;
		}

		if (pinBlockFormat == null || pinBlockFormat.length <= 0) {
			listener.onStatus(4004);
			return;
		}

		// A format starting with a value other than 0 needs at least two elements; a leading 0 may
		// stand alone.
		if (pinBlockFormat[0] != 0x00) {
			if (pinBlockFormat.length <= 1) {
				listener.onStatus(4004);
				return;
			}
		}

		busy = true;
		new Thread(new StartSwiperTask(this,wKeyId,pinBlockFormat,macSupport,timeoutMillis)).start();
	}

	public void setEmvTlvData(String emvData) {
		LogUtil.debug("CAFSwipeController", "enter setEMVTlvData ...");
		if (!connected) {
			listener.onCardInserted();
			return;
		}
		if (busy) {
			listener.onStatus(1008);
			return;
		}

		busy = true;
		Map responseDataMap = blueManager.setEmvTlvData(emvData);
		busy = false;
		if (responseDataMap == null) {
			LogUtil.debug("CAFSwipeController", "setEMVTlvData is null");
			listener.onStatus(1001);
			return;
		} else {
			String status = (String) responseDataMap.get("0000");
			if ("0001".equals(status)) {
				listener.onStatus(1001);
				return;
			} else if ("0002".equals(status)) {
				listener.onProgress(9021);
				return;
			} else {
				// Every status other than "0001" and "0002", including a missing one, counts as
				// success and calls onStarted.
				listener.onStarted();
			}
		}
	}

	/**
	 * 打开刷卡器
	 *
	 * @param amount      money
	 * @param cashBack    cashBack
	 * @param timeout     timeout
	 * @param cardTypeKey cardType
	 */
	public void startTransaction(String amount, String cashBack, long timeout, int[] cardTypeKey, boolean okAmoutExecuteProcessTrans) {
		// Stores the amounts, using "0.00" for null or empty, and picks swipeFlag from the
		// card-type keys before starting StartCSwiperTask on a new thread. onTimeout is called
		// before the thread starts, with busy already set.
		LogUtil.debug("CAFSwipeController", "enter startPos ......");
		if (!connected) {
			listener.onCardInserted();
			return;
		}
		if (busy) {
			listener.onStatus(1008);
			return;
		}

		if (amount != null && !"".equals(amount)) {
			this.amount = amount;
		} else {
			this.amount = "0.00";
		}

		if (cashBack != null && !"".equals(cashBack)) {
			this.cashback = cashBack;
		} else {
			this.cashback = "0.00";
		}

		// One element is used directly. Two elements are joined in either order: {1, 4} gives 5,
		// {2, 4} gives 6, {1, 2} gives 7, and other pairs give 3. An empty array or three or more
		// elements, such as {1, 2, 4} joined as "124", also give 3.
		if (cardTypeKey.length != 1) {
			if (cardTypeKey.length >= 2) {
				String key = joinDigits(cardTypeKey);

				if ("14".equals(key) || "41".equals(key)) {
					swipeFlag = 5;
				} else if ("24".equals(key) || "42".equals(key)) {
					swipeFlag = 6;
				} else if ("12".equals(key) || "21".equals(key)) {
					swipeFlag = 7;
				} else {
					swipeFlag = 3;
				}

			} else {
				swipeFlag = 3;
			}
		} else {
			swipeFlag = cardTypeKey[0];
		}

		busy = true;
		listener.onTimeout();
		new Thread(new StartCSwiperTask(this,timeout,okAmoutExecuteProcessTrans)).start();
	}

	public boolean importMainKey(String keyData, int keyId, int keyIndex) {
		LogUtil.debug("CAFSwipeController", "enter importMainKey ......");
		if (!connected) {
			listener.onCardInserted();
			return false;
		}
		if (busy) {
			listener.onStatus(1008);
			return false;
		}

		if (keyData == null || keyData.length() == 0) {
			listener.onStatus(2004);
			return false;
		}

		// Half the hex length in bytes is copied from the decoded key, so 32 hex characters give
		// 16 bytes.
		int len = keyData.length() / 2;
		byte[] keyValue = new byte[len];
		byte[] pin = LogUtil.hexToBytes(keyData);

		if (pin == null) {
			listener.onStatus(2004);
			return false;
		} else {
			System.arraycopy(pin, 0, keyValue, 0, len);
		}

		busy = true;
		boolean result = blueManager.sendOfflinePin(keyIndex, keyValue, keyId);
		busy = false;

		return result;
	}

	/**
	 * Each of the three keys is optional: a null one is skipped and passed on as a null array. At
	 * least one must be two or more hex characters long, because a length of 0 or 1 halves to 0;
	 * if none is, status 2004 is reported.
	 */
	public boolean importWorkingKey(String pinKeyData, String trackKeyData, String macKeyData, int keyId, int macType) {
		LogUtil.debug("CAFSwipeController", "enter importWorkingKey ......");
		if (!connected) {
			listener.onCardInserted();
			return false;
		}
		if (busy) {
			listener.onStatus(1008);
			return false;
		}

		byte[] pinKey = null;
		int pinKeyLen = 0;
		if (pinKeyData != null) {
			pinKeyLen = pinKeyData.length() / 2;
			pinKey = LogUtil.hexToBytes(pinKeyData);
			if (pinKey == null) {
				listener.onStatus(2004);
				return false;
			}
		}

		byte[] trackKey = null;
		int trackKeyLen = 0;
		if (trackKeyData != null) {
			trackKeyLen = trackKeyData.length() / 2;
			trackKey = LogUtil.hexToBytes(trackKeyData);
			if (trackKey == null) {
				listener.onStatus(2004);
				return false;
			}
		}

		byte[] macKey = null;
		int macKeyLen = 0;
		if (macKeyData != null) {
			macKeyLen = macKeyData.length() / 2;
			macKey = LogUtil.hexToBytes(macKeyData);
			if (macKey == null) {
				listener.onStatus(2004);
				return false;
			}
		}

		if (macKeyLen == 0 && pinKeyLen == 0 && trackKeyLen == 0) {
			listener.onStatus(2004);
			return false;
		}

		busy = true;
		boolean result = blueManager.sendMacData(macType, pinKey, trackKey, macKey, keyId);
		busy = false;

		return result;
	}

	/**
	 * The track must be non-empty hex with an even number of characters. It is encrypted on the
	 * device and the result is taken from field "01" through dealMacTlv.
	 */
	public String getEncTrack(String trackData, int keyIndex, int macType) {
		LogUtil.debug("CAFSwipeController", "enter getEncTrack ......");
		if (!connected) {
			listener.onCardInserted();
			return null;
		}
		if (busy) {
			listener.onStatus(1008);
			return null;
		}

		if (trackData == null || trackData.length() == 0 || trackData.length() % 2 != 0) {
			listener.onStatus(1001);
			return null;
		}

		busy = true;
		byte[] trackBuffer = LogUtil.hexToBytes(trackData);
		Map getEncTrackResMap = blueManager.getEncTrack(trackBuffer, macType);
		busy = false;

		LogUtil.debug("CAFSwipeController", StrUtil.builder("getEncTrackResMap:").append(getEncTrackResMap.toString()).toString());

		return dealMacTlv(getEncTrackResMap);
	}

	/**
	 * Cancels any running transaction before closing the connection. connected and busy are left
	 * as they are here.
	 */
	public void disconnectDevice() {
		LogUtil.debug("CAFSwipeController", "enter disconnectDevice ......");
		LogUtil.debug("CAFSwipeController", "enter disconnectDevice mBlueManager is " + blueManager);
		if (blueManager != null) {
			LogUtil.debug("CAFSwipeController", "mBlueManager != null");
			blueManager.cancelTransaction();
			blueManager.connector.close();
		}
	}

	/**
	 * The details defined in this interface are returned
	 *
	 * @param emvData
	 */
	public void getEmvTlvDataList(String emvData) {

		LogUtil.debug("CAFSwipeController", "enter getEMVTlvDataList ...");
		if (!connected) {
			listener.onCardInserted();
			return;
		}
		if (busy) {
			listener.onStatus(1008);
			LogUtil.debug("CAFSwipeController", "ERROR 1008  The device is communicating ...");
			return;
		}

		busy = true;
		Map dataResMap = blueManager.getEmvTlvDataList(emvData);
		busy = false;
		if (dataResMap == null) {
			LogUtil.debug("CAFSwipeController", "getEMVTlvDataListResMap is null");
			listener.onStatus(1001);
			return;
		} else {
			String responseStatus = (String) dataResMap.get("0000");
			if ("0001".equals(responseStatus)) {
				listener.onStatus(1001);
				return;
			} else if ("0002".equals(responseStatus)) {
				listener.onProgress(9020);
			} else if ("0005".equals(responseStatus)) {
				listener.onPowerOff();
			} else {
				String tlvDataList = (String) dataResMap.get("01");
				listener.onCardNumber(tlvDataList);
			}
		}

	}

	public boolean isConnected() {
		return connected;
	}

}
