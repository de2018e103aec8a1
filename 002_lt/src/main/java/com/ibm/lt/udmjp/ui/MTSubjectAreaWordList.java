/*
 * Defines a fixed vocabulary of subject-area identifiers as String constants and collects all but
 * one of them into the ordered array SA_CHOICE. Each constant is a literal whose value is the
 * prefix SA_ followed by the field name exactly, with capitals and underscores kept, except four
 * whose values hold a slash that an identifier cannot. No two constants share a value, and none
 * equals the empty string that opens the array. The array follows the declaration order, so a
 * constant's index there is its position among the declarations, counting SA_economy as 1.
 */
package com.ibm.lt.udmjp.ui;

/**
 * This interface provides constants to be used when specifying Subject Areas.
 */
public interface MTSubjectAreaWordList {
	
	/**
	 * SA_CHOICE leaves this constant out, so walking or indexing that array never yields it and
	 * searching the array for this value finds no slot; anything that needs it must name the field
	 * directly. Because it is left out, each later constant's array index equals its declaration
	 * position counting SA_economy as 1, rather than one more. A class that implements this
	 * interface can use this and every other name here without the interface prefix.
	 */
	public static final String SA_UserDefined = "SA_UserDefined";
	/**
	 * These fields are static final Strings set from literals, so Java treats them as compile-time
	 * constants and inlines their text into each class that reads them; a changed value reaches
	 * such a class only after that class is recompiled.
	 */
	public static final String SA_economy = "SA_economy";
	public static final String SA_business = "SA_business";
	public static final String SA_advertising = "SA_advertising";
	public static final String SA_humanResources = "SA_humanResources";
	public static final String SA_management = "SA_management";
	public static final String SA_marketing = "SA_marketing";
	public static final String SA_publicRelations = "SA_publicRelations";
	public static final String SA_commerce = "SA_commerce";
	/**
	 * Distinct from SA_electronicCommerce declared below: the values are different strings and
	 * each has its own slot in SA_CHOICE, index 9 here and 24 for the other, so an equality test
	 * never takes one for the other.
	 */
	public static final String SA_eCommerce = "SA_eCommerce";
	public static final String SA_retail = "SA_retail";
	public static final String SA_wholesale = "SA_wholesale";
	public static final String SA_finance = "SA_finance";
	public static final String SA_accounting = "SA_accounting";
	public static final String SA_banking = "SA_banking";
	public static final String SA_insurance = "SA_insurance";
	public static final String SA_stocks = "SA_stocks";
	/**
	 * The value of this constant is a prefix of the value of SA_laborRelations on the next line,
	 * so a startsWith test on it accepts both; only an exact comparison separates the two.
	 */
	public static final String SA_labor = "SA_labor";
	public static final String SA_laborRelations = "SA_laborRelations";
	/**
	 * Broad and narrow terms follow one another in one flat sequence from here on; the code stores
	 * no parent or child link between entries, so any grouping is carried only by declaration
	 * order and by the matching order in SA_CHOICE.
	 */
	public static final String SA_computers = "SA_computers";
	public static final String SA_AS400 = "SA_AS400";
	public static final String SA_ASPs = "SA_ASPs";
	public static final String SA_dataProcessing = "SA_dataProcessing";
	public static final String SA_computerGames = "SA_computerGames";
	public static final String SA_electronicCommerce = "SA_electronicCommerce";
	public static final String SA_hardware = "SA_hardware";
	public static final String SA_Mac = "SA_Mac";
	public static final String SA_mainframe = "SA_mainframe";
	public static final String SA_network = "SA_network";
	public static final String SA_PC = "SA_PC";
	/**
	 * First of four constants whose value is not SA_ plus the field name: the value keeps a slash
	 * before the number that the identifier has to drop. Code that builds a value from a field
	 * name, or a field name from a value, therefore gets a different string for these four than
	 * for the rest. This one is SA_CHOICE[30].
	 */
	public static final String SA_S390 = "SA_S/390";
	public static final String SA_informationTechnology = "SA_informationTechnology";
	public static final String SA_ISPs = "SA_ISPs";
	public static final String SA_manuals = "SA_manuals";
	/**
	 * Its value is a prefix of the three slash values declared a few lines below, those of SA_OS2,
	 * SA_OS390 and SA_OS400, so a prefix match on it also accepts them; only equality keeps all
	 * four apart.
	 */
	public static final String SA_OS = "SA_OS";
	public static final String SA_AIX = "SA_AIX";
	public static final String SA_DOS = "SA_DOS";
	public static final String SA_Linux = "SA_Linux";
	/**
	 * The value of SA_Mac is a prefix of this one, so telling the two apart needs an exact
	 * comparison rather than startsWith.
	 */
	public static final String SA_MacOS = "SA_MacOS";
	public static final String SA_MVS = "SA_MVS";
	/**
	 * This field and the next two drop the slash that their values keep, following the rule noted
	 * at SA_S390; they sit at indexes 40, 41 and 42 of SA_CHOICE.
	 */
	public static final String SA_OS2 = "SA_OS/2";
	public static final String SA_OS390 = "SA_OS/390";
	public static final String SA_OS400 = "SA_OS/400";
	public static final String SA_Solaris = "SA_Solaris";
	public static final String SA_SunOS = "SA_SunOS";
	public static final String SA_Unix = "SA_Unix";
	public static final String SA_VM = "SA_VM";
	/**
	 * This value is a prefix of the values of the seven constants declared after SA_Win32, each of
	 * which adds a suffix to it, but not of the value of SA_Win32 itself, which parts from it
	 * after the letters Win.
	 */
	public static final String SA_Windows = "SA_Windows";
	public static final String SA_Win32 = "SA_Win32";
	public static final String SA_WindowsCE = "SA_WindowsCE";
	public static final String SA_Windows95 = "SA_Windows95";
	public static final String SA_Windows98 = "SA_Windows98";
	public static final String SA_Windows2000 = "SA_Windows2000";
	public static final String SA_WindowsME = "SA_WindowsME";
	public static final String SA_WindowsNT = "SA_WindowsNT";
	public static final String SA_WindowsXP = "SA_WindowsXP";
	public static final String SA_software = "SA_software";
	public static final String SA_database = "SA_database";
	public static final String SA_DB2 = "SA_DB2";
	public static final String SA_Domino = "SA_Domino";
	public static final String SA_groupware = "SA_groupware";
	public static final String SA_http = "SA_http";
	public static final String SA_IRIX = "SA_IRIX";
	public static final String SA_Java = "SA_Java";
	public static final String SA_Lotus = "SA_Lotus";
	public static final String SA_MQSeries = "SA_MQSeries";
	public static final String SA_netWare = "SA_netWare";
	public static final String SA_Oracle = "SA_Oracle";
	public static final String SA_SAP = "SA_SAP";
	public static final String SA_Tivoli = "SA_Tivoli";
	public static final String SA_ViaVoice = "SA_ViaVoice";
	public static final String SA_VisualAge = "SA_VisualAge";
	public static final String SA_WWW = "SA_WWW";
	public static final String SA_industry = "SA_industry";
	public static final String SA_agriculture = "SA_agriculture";
	public static final String SA_airlines = "SA_airlines";
	public static final String SA_automotive = "SA_automotive";
	public static final String SA_carRental = "SA_carRental";
	public static final String SA_broadcasting = "SA_broadcasting";
	public static final String SA_catering = "SA_catering";
	/**
	 * An underscore inside a field name stays in the value, so the value is still SA_ plus the
	 * name with nothing split or replaced; the same holds for every other underscored name below.
	 */
	public static final String SA_cinema_movies = "SA_cinema_movies";
	public static final String SA_craft_trades = "SA_craft_trades";
	public static final String SA_construction = "SA_construction";
	public static final String SA_cosmetics = "SA_cosmetics";
	public static final String SA_energyTechnology = "SA_energyTechnology";
	public static final String SA_nuclearPower = "SA_nuclearPower";
	public static final String SA_oil_gas = "SA_oil_gas";
	public static final String SA_petroleumProduction = "SA_petroleumProduction";
	public static final String SA_petroleumRefining = "SA_petroleumRefining";
	public static final String SA_engineering = "SA_engineering";
	public static final String SA_bioEngineering = "SA_bioEngineering";
	public static final String SA_civilEngineering = "SA_civilEngineering";
	public static final String SA_hydraulics = "SA_hydraulics";
	public static final String SA_entertainment = "SA_entertainment";
	public static final String SA_fashion = "SA_fashion";
	public static final String SA_fishing = "SA_fishing";
	public static final String SA_forestry = "SA_forestry";
	public static final String SA_furnishings = "SA_furnishings";
	public static final String SA_gardening_landscaping = "SA_gardening_landscaping";
	public static final String SA_hotel_tourism = "SA_hotel_tourism";
	public static final String SA_journalism = "SA_journalism";
	public static final String SA_manufacturing = "SA_manufacturing";
	public static final String SA_media = "SA_media";
	public static final String SA_metallurgy = "SA_metallurgy";
	public static final String SA_microelectronics = "SA_microelectronics";
	public static final String SA_mineralProcessing = "SA_mineralProcessing";
	public static final String SA_pets = "SA_pets";
	public static final String SA_pharmacy_pharmaceuticals = "SA_pharmacy_pharmaceuticals";
	public static final String SA_printing_publishing = "SA_printing_publishing";
	public static final String SA_radioElectronics = "SA_radioElectronics";
	public static final String SA_realEstate = "SA_realEstate";
	public static final String SA_shipBuilding = "SA_shipBuilding";
	public static final String SA_steel = "SA_steel";
	public static final String SA_telecommunications = "SA_telecommunications";
	public static final String SA_telephony = "SA_telephony";
	public static final String SA_plastics = "SA_plastics";
	public static final String SA_mining = "SA_mining";
	public static final String SA_science = "SA_science";
	public static final String SA_anthropology = "SA_anthropology";
	public static final String SA_archeology = "SA_archeology";
	public static final String SA_astronomy = "SA_astronomy";
	public static final String SA_audiology = "SA_audiology";
	public static final String SA_biology = "SA_biology";
	public static final String SA_botany = "SA_botany";
	public static final String SA_biochemistry = "SA_biochemistry";
	public static final String SA_biophysics = "SA_biophysics";
	public static final String SA_ecology = "SA_ecology";
	public static final String SA_genetics = "SA_genetics";
	public static final String SA_microbiology = "SA_microbiology";
	public static final String SA_ornithology = "SA_ornithology";
	public static final String SA_physiology = "SA_physiology";
	public static final String SA_zoology = "SA_zoology";
	public static final String SA_chemistry = "SA_chemistry";
	public static final String SA_criminology = "SA_criminology";
	/**
	 * A different string from the value of SA_economy although the names share a stem; this one is
	 * SA_CHOICE[134] and the other SA_CHOICE[1].
	 */
	public static final String SA_economics = "SA_economics";
	public static final String SA_geology = "SA_geology";
	public static final String SA_geography = "SA_geography";
	public static final String SA_geriatrics = "SA_geriatrics";
	public static final String SA_history = "SA_history";
	public static final String SA_linguistics = "SA_linguistics";
	public static final String SA_mathematics = "SA_mathematics";
	public static final String SA_statistics = "SA_statistics";
	public static final String SA_meteorology = "SA_meteorology";
	public static final String SA_morphology = "SA_morphology";
	public static final String SA_mythology = "SA_mythology";
	public static final String SA_optics = "SA_optics";
	public static final String SA_pharmacology = "SA_pharmacology";
	public static final String SA_philosophy = "SA_philosophy";
	public static final String SA_physics = "SA_physics";
	public static final String SA_astrophysics = "SA_astrophysics";
	public static final String SA_nuclearPhysics = "SA_nuclearPhysics";
	public static final String SA_psychology = "SA_psychology";
	public static final String SA_socialSciences = "SA_socialSciences";
	public static final String SA_sociology = "SA_sociology";
	public static final String SA_urbanPlanning = "SA_urbanPlanning";
	public static final String SA_veterinaryScience = "SA_veterinaryScience";
	/**
	 * SA_CHOICE[156]. That index is this field's position among the declarations counting
	 * SA_economy as 1, so inserting a constant above this point without inserting it at the same
	 * place in the array breaks that match for every entry below.
	 */
	public static final String SA_sports = "SA_sports";
	public static final String SA_aerobics = "SA_aerobics";
	public static final String SA_archery = "SA_archery";
	public static final String SA_badminton = "SA_badminton";
	public static final String SA_bowling = "SA_bowling";
	public static final String SA_boxing = "SA_boxing";
	public static final String SA_cycling = "SA_cycling";
	public static final String SA_dance = "SA_dance";
	public static final String SA_equestrian = "SA_equestrian";
	public static final String SA_fencing = "SA_fencing";
	public static final String SA_golf = "SA_golf";
	public static final String SA_gymnastics = "SA_gymnastics";
	public static final String SA_hangGliding = "SA_hangGliding";
	public static final String SA_martialArts = "SA_martialArts";
	public static final String SA_mountaineering = "SA_mountaineering";
	public static final String SA_tableTennis = "SA_tableTennis";
	public static final String SA_teamSports = "SA_teamSports";
	/**
	 * The value keeps the capital A of the field name while the neighbouring values start
	 * lower-case; String.equals and switch labels compare case, so a spelling with other capitals
	 * is a different string that matches no constant here.
	 */
	public static final String SA_AmericanFootball = "SA_AmericanFootball";
	public static final String SA_baseball = "SA_baseball";
	public static final String SA_basketball = "SA_basketball";
	public static final String SA_fieldHockey = "SA_fieldHockey";
	public static final String SA_handball = "SA_handball";
	public static final String SA_lacrosse = "SA_lacrosse";
	public static final String SA_netball = "SA_netball";
	public static final String SA_polo = "SA_polo";
	public static final String SA_racquetball = "SA_racquetball";
	public static final String SA_rugby = "SA_rugby";
	public static final String SA_soccer = "SA_soccer";
	public static final String SA_softball = "SA_softball";
	public static final String SA_squash = "SA_squash";
	public static final String SA_volleyball = "SA_volleyball";
	public static final String SA_trackAndField = "SA_trackAndField";
	public static final String SA_biathlon = "SA_biathlon";
	public static final String SA_decathlon = "SA_decathlon";
	public static final String SA_discusThrow = "SA_discusThrow";
	public static final String SA_hammerThrow = "SA_hammerThrow";
	public static final String SA_heptathlon = "SA_heptathlon";
	public static final String SA_highJump = "SA_highJump";
	public static final String SA_longJump = "SA_longJump";
	public static final String SA_pentathlon = "SA_pentathlon";
	public static final String SA_poleVault = "SA_poleVault";
	public static final String SA_javelinThrow = "SA_javelinThrow";
	public static final String SA_running = "SA_running";
	public static final String SA_shotPut = "SA_shotPut";
	public static final String SA_tripleJump = "SA_tripleJump";
	public static final String SA_walking = "SA_walking";
	public static final String SA_waterSports = "SA_waterSports";
	public static final String SA_canoeing = "SA_canoeing";
	public static final String SA_diving = "SA_diving";
	public static final String SA_kayaking = "SA_kayaking";
	public static final String SA_rowing = "SA_rowing";
	public static final String SA_sailing = "SA_sailing";
	public static final String SA_scubaDiving = "SA_scubaDiving";
	public static final String SA_surfing = "SA_surfing";
	public static final String SA_swimming = "SA_swimming";
	public static final String SA_waterPolo = "SA_waterPolo";
	public static final String SA_waterSkiing = "SA_waterSkiing";
	public static final String SA_winterSports = "SA_winterSports";
	public static final String SA_curling = "SA_curling";
	public static final String SA_figureSkating = "SA_figureSkating";
	public static final String SA_iceDancing = "SA_iceDancing";
	public static final String SA_iceHockey = "SA_iceHockey";
	public static final String SA_iceSkating = "SA_iceSkating";
	public static final String SA_skateboarding = "SA_skateboarding";
	public static final String SA_skiing = "SA_skiing";
	public static final String SA_sledding = "SA_sledding";
	public static final String SA_snowBoarding = "SA_snowBoarding";
	public static final String SA_tennis = "SA_tennis";
	public static final String SA_weightLifting = "SA_weightLifting";
	public static final String SA_wrestling = "SA_wrestling";
	public static final String SA_arts_entertainment = "SA_arts_entertainment";
	public static final String SA_architecture = "SA_architecture";
	/**
	 * The value of this constant is a prefix of the value of SA_arts_entertainment, declared two
	 * lines up, so a prefix test on it accepts both; they sit at indexes 228 and 226 of SA_CHOICE.
	 */
	public static final String SA_art = "SA_art";
	public static final String SA_literature = "SA_literature";
	public static final String SA_museums = "SA_museums";
	public static final String SA_music = "SA_music";
	public static final String SA_photography = "SA_photography";
	public static final String SA_theater = "SA_theater";
	public static final String SA_leisure = "SA_leisure";
	public static final String SA_bullFighting = "SA_bullFighting";
	public static final String SA_dogRacing = "SA_dogRacing";
	public static final String SA_games_hobbies = "SA_games_hobbies";
	public static final String SA_boardGames = "SA_boardGames";
	public static final String SA_chess = "SA_chess";
	public static final String SA_cardGames = "SA_cardGames";
	public static final String SA_cricket = "SA_cricket";
	public static final String SA_stamp_coins = "SA_stamp_coins";
	public static final String SA_horseRacing = "SA_horseRacing";
	public static final String SA_magic = "SA_magic";
	public static final String SA_television = "SA_television";
	public static final String SA_travel = "SA_travel";
	public static final String SA_religion_philosophy = "SA_religion_philosophy";
	public static final String SA_astrology = "SA_astrology";
	public static final String SA_bible = "SA_bible";
	public static final String SA_buddhism = "SA_buddhism";
	public static final String SA_christianity = "SA_christianity";
	public static final String SA_confucianism = "SA_confucianism";
	public static final String SA_hinduism = "SA_hinduism";
	public static final String SA_islam = "SA_islam";
	public static final String SA_judaism = "SA_judaism";
	public static final String SA_occult = "SA_occult";
	public static final String SA_sikhism = "SA_sikhism";
	public static final String SA_taoism = "SA_taoism";
	public static final String SA_voodoo = "SA_voodoo";
	/**
	 * SA_CHOICE[260]. Every value from here to the end follows the SA_-plus-name rule without
	 * exception; the four slash values all lie in the stretch from SA_S390 to SA_OS400.
	 */
	public static final String SA_technical = "SA_technical";
	public static final String SA_aerospace = "SA_aerospace";
	public static final String SA_aviation = "SA_aviation";
	public static final String SA_electrical = "SA_electrical";
	public static final String SA_electronics = "SA_electronics";
	public static final String SA_electrotechnical = "SA_electrotechnical";
	public static final String SA_homeAppliances = "SA_homeAppliances";
	public static final String SA_integratedCircuit = "SA_integratedCircuit";
	public static final String SA_video = "SA_video";
	public static final String SA_graphics = "SA_graphics";
	public static final String SA_maritime = "SA_maritime";
	public static final String SA_mechanicalComps = "SA_mechanicalComps";
	public static final String SA_patents = "SA_patents";
	public static final String SA_rawMaterials = "SA_rawMaterials";
	public static final String SA_space = "SA_space";
	public static final String SA_textiles = "SA_textiles";
	public static final String SA_transport = "SA_transport";
	public static final String SA_bicycles = "SA_bicycles";
	public static final String SA_motorcycles = "SA_motorcycles";
	public static final String SA_railroad = "SA_railroad";
	public static final String SA_typography = "SA_typography";
	public static final String SA_weaponsSystems = "SA_weaponsSystems";
	public static final String SA_medicine = "SA_medicine";
	public static final String SA_acupuncture = "SA_acupuncture";
	public static final String SA_alternativeMedicine = "SA_alternativeMedicine";
	public static final String SA_anatomy = "SA_anatomy";
	public static final String SA_anesthesiology = "SA_anesthesiology";
	public static final String SA_ayurveda = "SA_ayurveda";
	public static final String SA_cardiology = "SA_cardiology";
	public static final String SA_chiropractic = "SA_chiropractic";
	public static final String SA_dentistry = "SA_dentistry";
	public static final String SA_dermatology = "SA_dermatology";
	public static final String SA_endocrinology = "SA_endocrinology";
	public static final String SA_epidemiology = "SA_epidemiology";
	public static final String SA_forensicMedicine = "SA_forensicMedicine";
	public static final String SA_gastroenterology = "SA_gastroenterology";
	/**
	 * A separate value from SA_geriatrics, declared among the science terms above; the two are
	 * SA_CHOICE[296] and SA_CHOICE[137], and no comparison here links them.
	 */
	public static final String SA_gerontology = "SA_gerontology";
	public static final String SA_gynecology = "SA_gynecology";
	public static final String SA_hematology = "SA_hematology";
	public static final String SA_immunology = "SA_immunology";
	public static final String SA_nephrology = "SA_nephrology";
	public static final String SA_neurology = "SA_neurology";
	public static final String SA_nuclearMedicine = "SA_nuclearMedicine";
	public static final String SA_nursing = "SA_nursing";
	public static final String SA_obstetrics = "SA_obstetrics";
	public static final String SA_oncology = "SA_oncology";
	public static final String SA_ophthalmology = "SA_ophthalmology";
	public static final String SA_optometry = "SA_optometry";
	public static final String SA_osteology = "SA_osteology";
	public static final String SA_otolaryngology = "SA_otolaryngology";
	public static final String SA_otology = "SA_otology";
	public static final String SA_pathology = "SA_pathology";
	public static final String SA_pediatrics = "SA_pediatrics";
	public static final String SA_podiatry = "SA_podiatry";
	public static final String SA_psychiatry = "SA_psychiatry";
	public static final String SA_radiology = "SA_radiology";
	public static final String SA_serology = "SA_serology";
	public static final String SA_surgery = "SA_surgery";
	public static final String SA_toxicology = "SA_toxicology";
	public static final String SA_tradChinese = "SA_tradChinese";
	public static final String SA_urology = "SA_urology";
	public static final String SA_politics = "SA_politics";
	public static final String SA_administration = "SA_administration";
	public static final String SA_crime = "SA_crime";
	public static final String SA_emergencyServices = "SA_emergencyServices";
	public static final String SA_education = "SA_education";
	public static final String SA_elections = "SA_elections";
	public static final String SA_government = "SA_government";
	public static final String SA_housing = "SA_housing";
	/**
	 * The value of this constant is a prefix of the value of SA_lawEnforcement three lines down,
	 * so only exact equality tells them apart; they are SA_CHOICE[329] and SA_CHOICE[332].
	 */
	public static final String SA_law = "SA_law";
	public static final String SA_competitionLaw = "SA_competitionLaw";
	public static final String SA_taxLaw = "SA_taxLaw";
	public static final String SA_lawEnforcement = "SA_lawEnforcement";
	public static final String SA_military = "SA_military";
	public static final String SA_army = "SA_army";
	public static final String SA_airforce = "SA_airforce";
	public static final String SA_navy = "SA_navy";
	public static final String SA_publicHealth = "SA_publicHealth";
	public static final String SA_war = "SA_war";
	public static final String SA_household = "SA_household";
	public static final String SA_housework = "SA_housework";
	public static final String SA_cleaning = "SA_cleaning";
	public static final String SA_cooking = "SA_cooking";
	public static final String SA_sewing = "SA_sewing";
	public static final String SA_food = "SA_food";
	public static final String SA_recipes = "SA_recipes";
	public static final String SA_health = "SA_health";
	public static final String SA_nature = "SA_nature";
	public static final String SA_disaster_accident = "SA_disaster_accident";
	public static final String SA_earthQuake = "SA_earthQuake";
	public static final String SA_fire = "SA_fire";
	public static final String SA_flooding = "SA_flooding";
	public static final String SA_hurricane = "SA_hurricane";
	public static final String SA_planeCrash = "SA_planeCrash";
	public static final String SA_terroristAct = "SA_terroristAct";
	public static final String SA_tornado = "SA_tornado";
	public static final String SA_trainCrash = "SA_trainCrash";
	public static final String SA_regional_variety = "SA_regional_variety";
	public static final String SA_austrianG = "SA_austrianG";
	public static final String SA_british = "SA_british";
	public static final String SA_irishE = "SA_irishE";
	public static final String SA_scottishE = "SA_scottishE";
	public static final String SA_southAmerican = "SA_southAmerican";
	public static final String SA_swissG = "SA_swissG";
	public static final String SA_welshE = "SA_welshE";
	public static final String SA_style = "SA_style";
	public static final String SA_chat = "SA_chat";
	public static final String SA_company_style = "SA_company_style";
	public static final String SA_IBM = "SA_IBM";
	/**
	 * Last constant declared and last entry of SA_CHOICE, at index 369 of an array of length 370.
	 * A constant added after it stays out of the array unless it is also appended there, and
	 * adding one anywhere but the end of both lists shifts the index of every later entry by one.
	 */
	public static final String SA_email = "SA_email";

	/**
	 * Holds 370 entries: slot 0 is the empty string, which equals no constant because every value
	 * starts with SA_, and slots 1 to 369 are every constant above except SA_UserDefined, in
	 * declaration order, so SA_economy is at 1, SA_S390 at 30 and SA_email at 369. The entries are
	 * the constants' own values, so equals against a field is true at its matching index. As a
	 * field of an interface it is implicitly public, static and final, and it is filled once when
	 * the interface is initialised.
	 */
	public static final String[] SA_CHOICE = { "", SA_economy, SA_business,
			SA_advertising, SA_humanResources, SA_management, SA_marketing,
			SA_publicRelations, SA_commerce, SA_eCommerce, SA_retail,
			SA_wholesale, SA_finance, SA_accounting, SA_banking, SA_insurance,
			SA_stocks, SA_labor, SA_laborRelations, SA_computers, SA_AS400,
			SA_ASPs, SA_dataProcessing, SA_computerGames,
			SA_electronicCommerce, SA_hardware, SA_Mac, SA_mainframe,
			SA_network, SA_PC, SA_S390, SA_informationTechnology, SA_ISPs,
			SA_manuals, SA_OS, SA_AIX, SA_DOS, SA_Linux, SA_MacOS, SA_MVS,
			SA_OS2, SA_OS390, SA_OS400, SA_Solaris, SA_SunOS, SA_Unix, SA_VM,
			SA_Windows, SA_Win32, SA_WindowsCE, SA_Windows95, SA_Windows98,
			SA_Windows2000, SA_WindowsME, SA_WindowsNT, SA_WindowsXP,
			SA_software, SA_database, SA_DB2, SA_Domino, SA_groupware, SA_http,
			SA_IRIX, SA_Java, SA_Lotus, SA_MQSeries, SA_netWare, SA_Oracle,
			SA_SAP, SA_Tivoli, SA_ViaVoice, SA_VisualAge, SA_WWW, SA_industry,
			SA_agriculture, SA_airlines, SA_automotive, SA_carRental,
			SA_broadcasting, SA_catering, SA_cinema_movies, SA_craft_trades,
			SA_construction, SA_cosmetics, SA_energyTechnology,
			SA_nuclearPower, SA_oil_gas, SA_petroleumProduction,
			SA_petroleumRefining, SA_engineering, SA_bioEngineering,
			SA_civilEngineering, SA_hydraulics, SA_entertainment, SA_fashion,
			SA_fishing, SA_forestry, SA_furnishings,
			SA_gardening_landscaping, SA_hotel_tourism, SA_journalism,
			SA_manufacturing, SA_media, SA_metallurgy, SA_microelectronics,
			SA_mineralProcessing, SA_pets, SA_pharmacy_pharmaceuticals,
			SA_printing_publishing, SA_radioElectronics, SA_realEstate,
			SA_shipBuilding, SA_steel, SA_telecommunications, SA_telephony,
			SA_plastics, SA_mining, SA_science, SA_anthropology, SA_archeology,
			SA_astronomy, SA_audiology, SA_biology, SA_botany, SA_biochemistry,
			SA_biophysics, SA_ecology, SA_genetics, SA_microbiology,
			SA_ornithology, SA_physiology, SA_zoology, SA_chemistry,
			SA_criminology, SA_economics, SA_geology, SA_geography,
			SA_geriatrics, SA_history, SA_linguistics, SA_mathematics,
			SA_statistics, SA_meteorology, SA_morphology, SA_mythology,
			SA_optics, SA_pharmacology, SA_philosophy, SA_physics,
			SA_astrophysics, SA_nuclearPhysics, SA_psychology,
			SA_socialSciences, SA_sociology, SA_urbanPlanning,
			SA_veterinaryScience, SA_sports, SA_aerobics, SA_archery,
			SA_badminton, SA_bowling, SA_boxing, SA_cycling, SA_dance,
			SA_equestrian, SA_fencing, SA_golf, SA_gymnastics, SA_hangGliding,
			SA_martialArts, SA_mountaineering, SA_tableTennis, SA_teamSports,
			SA_AmericanFootball, SA_baseball, SA_basketball, SA_fieldHockey,
			SA_handball, SA_lacrosse, SA_netball, SA_polo, SA_racquetball,
			SA_rugby, SA_soccer, SA_softball, SA_squash, SA_volleyball,
			SA_trackAndField, SA_biathlon, SA_decathlon, SA_discusThrow,
			SA_hammerThrow, SA_heptathlon, SA_highJump, SA_longJump,
			SA_pentathlon, SA_poleVault, SA_javelinThrow, SA_running,
			SA_shotPut, SA_tripleJump, SA_walking, SA_waterSports,
			SA_canoeing, SA_diving, SA_kayaking, SA_rowing, SA_sailing,
			SA_scubaDiving, SA_surfing, SA_swimming, SA_waterPolo,
			SA_waterSkiing, SA_winterSports, SA_curling, SA_figureSkating,
			SA_iceDancing, SA_iceHockey, SA_iceSkating, SA_skateboarding,
			SA_skiing, SA_sledding, SA_snowBoarding, SA_tennis,
			SA_weightLifting, SA_wrestling, SA_arts_entertainment,
			SA_architecture, SA_art, SA_literature, SA_museums, SA_music,
			SA_photography, SA_theater, SA_leisure, SA_bullFighting,
			SA_dogRacing, SA_games_hobbies, SA_boardGames, SA_chess,
			SA_cardGames, SA_cricket, SA_stamp_coins, SA_horseRacing,
			SA_magic, SA_television, SA_travel, SA_religion_philosophy,
			SA_astrology, SA_bible, SA_buddhism, SA_christianity,
			SA_confucianism, SA_hinduism, SA_islam, SA_judaism, SA_occult,
			SA_sikhism, SA_taoism, SA_voodoo, SA_technical, SA_aerospace,
			SA_aviation, SA_electrical, SA_electronics, SA_electrotechnical,
			SA_homeAppliances, SA_integratedCircuit, SA_video, SA_graphics,
			SA_maritime, SA_mechanicalComps, SA_patents, SA_rawMaterials,
			SA_space, SA_textiles, SA_transport, SA_bicycles, SA_motorcycles,
			SA_railroad, SA_typography, SA_weaponsSystems, SA_medicine,
			SA_acupuncture, SA_alternativeMedicine, SA_anatomy,
			SA_anesthesiology, SA_ayurveda, SA_cardiology, SA_chiropractic,
			SA_dentistry, SA_dermatology, SA_endocrinology, SA_epidemiology,
			SA_forensicMedicine, SA_gastroenterology, SA_gerontology,
			SA_gynecology, SA_hematology, SA_immunology, SA_nephrology,
			SA_neurology, SA_nuclearMedicine, SA_nursing, SA_obstetrics,
			SA_oncology, SA_ophthalmology, SA_optometry, SA_osteology,
			SA_otolaryngology, SA_otology, SA_pathology, SA_pediatrics,
			SA_podiatry, SA_psychiatry, SA_radiology, SA_serology,
			SA_surgery, SA_toxicology, SA_tradChinese, SA_urology,
			SA_politics, SA_administration, SA_crime, SA_emergencyServices,
			SA_education, SA_elections, SA_government, SA_housing, SA_law,
			SA_competitionLaw, SA_taxLaw, SA_lawEnforcement, SA_military,
			SA_army, SA_airforce, SA_navy, SA_publicHealth, SA_war,
			SA_household, SA_housework, SA_cleaning, SA_cooking, SA_sewing,
			SA_food, SA_recipes, SA_health, SA_nature, SA_disaster_accident,
			SA_earthQuake, SA_fire, SA_flooding, SA_hurricane, SA_planeCrash,
			SA_terroristAct, SA_tornado, SA_trainCrash, SA_regional_variety,
			SA_austrianG, SA_british, SA_irishE, SA_scottishE, SA_southAmerican,
			SA_swissG, SA_welshE, SA_style, SA_chat,
			SA_company_style, SA_IBM, SA_email };

}
