/*
 * Builds a Swing tree model of subject areas, once and on demand, from a built-in indented list,
 * and lets callers add and remove user-defined entries. The list is first parsed into nested
 * Vectors, where each String label is followed by a Vector of its children. Those Vectors then
 * become tree nodes under an unlabelled root, and the model is taken from a JTree wrapped around
 * that root. User entries sit under one group node kept at index 0 of the root. Each add or remove
 * goes through the DefaultTreeModel and also touches MTPreferences.SubjectAreasUserDefined, and
 * does nothing until getTreeModel has built the model.
 */
package com.ibm.lt.udmjp.base;

import com.ibm.lt.udmjp.ui.MTChoices;
import com.ibm.lt.udmjp.ui.MTNLS;
import com.ibm.lt.udmjp.ui.MTPreferences;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;

/**
 * Every member is static, so the tree, the model and the parse cursor are shared by all callers.
 */
public abstract class MTSubjectAreas implements MTConst {
	/**
	 * Localized label of the user-defined group; the add and remove methods find the group only by
	 * comparing the root's first child against this text.
	 */
	private static final String SA_USER_DEFINED = MTNLS.getString("SA_UserDefined");
	/**
	 * Unlabelled root of the tree; it stays null until the first getTreeModel call, and a non-null
	 * value is what marks the build as done.
	 */
	private static DefaultMutableTreeNode topTreeNode = null;
	/**
	 * Read cursor into input, shared by every level of the recursive parse; it only moves forward
	 * and is never reset, so after the build it points past the end.
	 */
	private static int inputLineIndex = 0;
	/**
	 * Model handed to callers; while it is null the user-area methods return at once.
	 */
	private static TreeModel treeModel = null;
	/**
	 * Monitor for the one-time build only; the user-area methods lock on treeModel instead.
	 */
	private static final Object LOCK = new byte[0];

	/**
	 * Builds on the first call and returns the same model on every later call: parse input from
	 * depth 0, convert the Vectors to nodes, take the DefaultTreeModel that JTree creates for a
	 * root node, then add the saved user areas.
	 */
	public static TreeModel getTreeModel() {
		synchronized (LOCK) {
			if (topTreeNode == null) {
				Vector vect = new Vector();
				buildSubjectAreasVectorRec(vect, 0);
				topTreeNode = new DefaultMutableTreeNode("");
				buildNodeRec(topTreeNode, vect);
				treeModel = new JTree(topTreeNode).getModel();
				// Must come after treeModel is assigned, because fillUserSubjectAreas returns
				// without doing anything while treeModel is null.
				fillUserSubjectAreas();
			}
			return treeModel;
		}
	}

	/**
	 * Turns one level of the nested Vector into children of treeNode: a String becomes a new child
	 * and the current category, and a following Vector is converted by recursion into that
	 * category. For example ["economy", ["business", ["advertising"]], "computers"] gives economy
	 * > business > advertising, with computers beside economy.
	 */
	private static void buildNodeRec(DefaultMutableTreeNode treeNode, Vector _vect) {
		// Also reached when a Vector comes before any String at its level: category is still null
		// there, so those entries are dropped.
		if (treeNode == null || _vect == null) {
			return;
		}
		DefaultMutableTreeNode category = null;
		String lastNodeString = null;
		int size = _vect.size();
		for (int i = 0; i < size; i++) {
			Class elementClass = _vect.elementAt(i).getClass();
			Class stringClazz = null;
			try {
				stringClazz = Class.forName("java.lang.String");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			// Only an exact String class counts as a label; anything else is cast to Vector, the
			// only other type the parser stores.
			if (elementClass.equals(stringClazz)) {
				category = new DefaultMutableTreeNode(_vect.elementAt(i).toString());
				treeNode.add(category);
			} else {
				buildNodeRec(category, (Vector)_vect.elementAt(i));
			}
		}
	}

	// Looking for the string in the form "number space ...", i.e. followed by a space.
	// If first string is number and the same as the given spaceSize, the vector contains strings only;
	//else if first string is number > the given spaceSize then the vector contains vectors recursively;
	//else there is nothing more to do for this space size, so we're done.
	private static void buildSubjectAreasVectorRec(Vector _vect, int spaceSize) {
		// Trace: at depth 0 "0 economy" is added; "1 business" opens a depth-1 Vector that adds
		// business and opens a depth-2 Vector for advertising through publicRelations; "1
		// commerce" closes that one, and "0 computers" closes the depth-1 Vector, so depth 0 then
		// adds computers.
		int newSize = 0;
		String line = null;
		if (spaceSize < 0) {
			return;
		}
		try {
			line = input[inputLineIndex];
			while (line != null) {
				int indexOfSpace = line.indexOf(' ');
				if (indexOfSpace > -1) {
					// The depth is the integer before the first space; a non-numeric prefix throws
					// NumberFormatException, which ends this level through the catch below.
					newSize = (new Integer(line.substring(0, indexOfSpace))).intValue();
					line = line.substring(indexOfSpace + 1);
					String lineB = line;
					// The label is translated every time the line is read, including reads that
					// only check its depth before recursing or returning; a label that cannot be
					// translated is kept as is.
					line = MTChoices.toTranslatedString(lineB, 2, 2, 8);
					if (line == null) {
						MTUtils.log("MTSubjectAreas.buildSemanticsVectorHelper() -- reading in a subject area which could not be translated so is being used as is: " + lineB, null);
						line = lineB;
					}
					if (newSize == spaceSize) {
						_vect.addElement(line);	// add to vector made up of that # of spaces
						inputLineIndex++;
					} else if (newSize > spaceSize) {
						Vector newVect = new Vector();
						// The child call does not advance the cursor first: it re-reads this same
						// line and adds it at depth spaceSize + 1. A jump of two or more levels
						// yields a Vector whose first element is another Vector.
						buildSubjectAreasVectorRec(newVect, spaceSize + 1);
						_vect.addElement(newVect);
					} else {
						// The line stays unconsumed so an outer level can read it.
						return;
					}
				}
				// Past the last entry this index throws ArrayIndexOutOfBoundsException; the catch
				// below swallows it, which is how each open level finishes at the end of input.
				line = input[inputLineIndex];	// go to the next line
			}
		} catch(Exception e) {
		}
	}

	/**
	 * Adds each saved user-defined area to the tree through addUserSubjectArea. The count is taken
	 * before the loop, so anything addUserSubjectArea appends to the same preference Vector during
	 * the loop is not visited.
	 */
	public static void fillUserSubjectAreas() {
		if (treeModel == null) {
			return;		//INTERNAL_ERROR
		}
		Vector vectSA = MTPreferences.SubjectAreasUserDefined;
		if (vectSA == null || vectSA.size() < 1) {
			return;
		}
		int size = vectSA.size();
		for (int i = 0; i < size; i++) {
			addUserSubjectArea(vectSA.elementAt(i).toString());
		}
	}

	/**
	 * Appends text as the last child of the user-defined group, creating that group at index 0 of
	 * the root when the first child is not it; null or blank text is ignored. The root must
	 * already have a child, since getChildAt(0) is read before any check.
	 */
	public static void addUserSubjectArea(String text) {
		if (treeModel == null || text == null || text.trim().length() < 1) {
			return;		//INTERNAL_ERROR
		}
		// Locks the model rather than LOCK, so this is serialised only with the other user-area
		// methods.
		synchronized (treeModel) {
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)topTreeNode.getChildAt(0);
			if (!parentNode.toString().equals(SA_USER_DEFINED)) {
				// Inserting at index 0 through the model keeps the group first, which is where
				// both remove methods look, and notifies tree listeners.
				DefaultMutableTreeNode node = new DefaultMutableTreeNode(SA_USER_DEFINED);
				((DefaultTreeModel)treeModel).insertNodeInto(node, topTreeNode, 0);
				parentNode = (DefaultMutableTreeNode)topTreeNode.getChildAt(0);
			}
			DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(text);
			((DefaultTreeModel)treeModel).insertNodeInto(childNode, parentNode, parentNode.getChildCount());
			// The text is also passed to the preference list, whose entries fillUserSubjectAreas
			// feeds back into this method.
			MTUtils.addToVector(MTPreferences.SubjectAreasUserDefined, text, false);
		}
	}

	/**
	 * Removes the first child of the user-defined group whose label equals text, and removes that
	 * text from the preference Vector; only one node goes even if labels repeat. If the group is
	 * left empty it is removed too, so the next add recreates it at index 0. Nothing happens when
	 * no label matches or the group is absent.
	 */
	public static void removeUserSubjectArea(String text) {
		if (treeModel == null || text == null || text.trim().length() < 1) {
			return;		//INTERNAL_ERROR
		}
		synchronized (treeModel) {
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)topTreeNode.getChildAt(0);
			if (parentNode == null || !SA_USER_DEFINED.equals(parentNode.toString())) {
				return;		//INTERNAL_ERROR
			}
			int count = parentNode.getChildCount();
			for (int i = 0; i < count; i++) {
				if (parentNode.getChildAt(i).toString().equals(text)) {
					((DefaultTreeModel)treeModel).removeNodeFromParent((MutableTreeNode)parentNode.getChildAt(i));
					MTPreferences.SubjectAreasUserDefined.removeElement(text);
				} else {
					continue;
				}
				// Reached only after a removal, since non-matching children take the continue
				// above.
				if (parentNode.getChildCount() < 1) {
					((DefaultTreeModel)treeModel).removeNodeFromParent(parentNode);
				}
				return;
			}
			return;
		}
	}

	/**
	 * Clears the whole user-defined group: each child's label is dropped from the preference
	 * Vector before its node is removed, and then the group node itself is removed.
	 */
	public static void removeAllUserSubjectAreas() {
		if (treeModel == null) {
			return;
		}
		synchronized (treeModel) {
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)topTreeNode.getChildAt(0);
			if (parentNode == null || !SA_USER_DEFINED.equals(parentNode.toString())) {
				return;		//INTERNAL_ERROR
			}
			int count = parentNode.getChildCount();
			// Runs from the last index down so that removing a child never shifts the index of one
			// still to be visited; counting up would skip every other node.
			for (int i = count - 1; i >= 0; i--) {
				MTPreferences.SubjectAreasUserDefined.removeElement(((MutableTreeNode)parentNode.getChildAt(i)).toString());
				((DefaultTreeModel)treeModel).removeNodeFromParent((MutableTreeNode)parentNode.getChildAt(i));
			}
			((DefaultTreeModel)treeModel).removeNodeFromParent(parentNode);
		}
	}

	/**
	 * Subject areas as "depth name" lines in tree order: the number is the nesting level, 0 for a
	 * top-level category, and a line at depth n+1 belongs under the nearest earlier line at depth
	 * n. The parser splits each line at its first space.
	 */
	private static final String[] input = { //first line starts with 0 'space'
		  "0 economy"
		, "1 business"
		, "2 advertising"
		, "2 humanResources"
		, "2 management"
		, "2 marketing"		
		, "2 publicRelations"
		, "1 commerce"
		, "2 eCommerce"
		, "2 retail"
		, "2 wholesale"
		, "1 finance"
		, "2 accounting"
		, "2 banking"
		, "2 insurance"
		, "2 stocks"
		, "1 labor"
		, "1 laborRelations"
		, "0 computers"
		, "1 AS400"
		, "1 ASPs"
		, "1 dataProcessing"
		, "1 computerGames"
		, "1 electronicCommerce"
		, "1 hardware"
		, "2 Mac"
		, "2 mainframe"
		, "2 network"
		, "2 PC"
		, "2 S/390"
		, "1 informationTechnology"
		, "1 ISPs"
		, "1 manuals"
		, "1 OS"
		, "2 AIX"
		, "2 DOS"
		, "2 Linux"
		, "2 MacOS"
		, "2 MVS"
		, "2 OS/2"
		, "2 OS/390"
		, "2 OS/400"
		, "2 Solaris"
		, "2 SunOS"
		, "2 Unix"
		, "2 VM"
		, "2 Windows"
		, "3 Win32"
		, "4 WindowsCE"
		, "4 Windows95"
		, "4 Windows98"
		, "4 Windows2000"
		, "4 WindowsME"
		, "3 WindowsNT"
		, "3 WindowsXP"
		, "1 software"
		, "2 database"
		, "2 DB2"
		, "2 Domino"
		, "2 groupware"
		, "2 http"
		, "2 IRIX"
		, "2 Java"
		, "2 Lotus"
		, "2 MQSeries"
		, "2 netWare"
		, "2 Oracle"
		, "2 SAP"
		, "2 Tivoli"
		, "2 ViaVoice"
		, "2 VisualAge"
		, "2 WWW"
		, "0 industry"
		, "1 agriculture"
		, "1 airlines"
		, "1 automotive" 
		, "2 carRental"
		, "1 broadcasting"
		, "1 catering"
		, "1 cinema_movies" 
		, "1 craft_trades"
		, "1 construction"
		, "1 cosmetics"
		, "1 energyTechnology"
		, "2 nuclearPower"
		, "2 oil_gas"
		, "2 petroleumProduction"
		, "2 petroleumRefining"
		, "1 engineering"
		, "2 bioEngineering"
		, "2 civilEngineering"
		, "2 hydraulics"
		, "1 entertainment"
		, "1 fashion"
		, "1 fishing"
		, "1 forestry"
		, "1 furnishings"
		, "1 gardening_landscaping"
		, "1 hotel_tourism"
		, "1 journalism"
		, "1 manufacturing"
		, "1 media"
		, "1 metallurgy"
		, "1 microelectronics"
		, "1 mineralProcessing"
		, "1 pets"
		, "1 pharmacy_pharmaceuticals"
		, "1 printing_publishing"
		, "1 radioElectronics"
		, "1 realEstate"
		, "1 shipBuilding"
		, "1 steel"
		, "1 telecommunications"
		, "1 telephony"
		, "1 plastics"
		, "1 mining"
		, "0 science"
		, "1 agriculture"
		, "1 anthropology"
		, "1 archeology"
		, "1 astronomy"
		, "1 audiology"
		, "1 biology"
		, "2 botany"
		, "2 biochemistry"
		, "2 biophysics"
		, "2 ecology"
		, "2 genetics"
		, "2 microbiology"
		, "2 ornithology"
		, "2 physiology"
		, "2 zoology"
		, "1 chemistry"
		, "2 biochemistry"
		, "1 criminology"
		, "1 ecology"
		, "1 economics"
		, "1 geology"
		, "1 geography"
		, "1 geriatrics"
		, "1 history"
		, "1 journalism"
		, "1 linguistics"
		, "1 mathematics"
		, "2 statistics"
		, "1 metallurgy"
		, "1 meteorology"
		, "1 morphology"
		, "1 mythology"
		, "1 optics"
		, "1 pharmacology"
		, "1 philosophy"
		, "1 physics"
		, "2 astrophysics"
		, "2 biophysics"
		, "2 nuclearPhysics"
		, "1 psychology"
		, "1 socialSciences"
		, "2 sociology"
		, "1 statistics"
		, "1 urbanPlanning"
		, "1 veterinaryScience"
		, "0 sports"
		, "1 aerobics"
		, "1 archery"
		, "1 badminton"
		, "1 bowling"
		, "1 boxing"
		, "1 cycling"
		, "1 dance"
		, "1 equestrian"
		, "1 fencing"
		, "1 golf"
		, "1 gymnastics"
		, "1 hangGliding"
		, "1 martialArts"
		, "1 mountaineering"
		, "1 tableTennis"
		, "1 teamSports"
		, "2 AmericanFootball"
		, "2 baseball"
		, "2 basketball"
		, "2 fieldHockey"
		, "2 handball"
		, "2 lacrosse"
		, "2 netball"
		, "2 polo"
		, "2 racquetball"
		, "2 rugby"
		, "2 soccer"
		, "2 softball"
		, "2 squash"
		, "2 volleyball"
		, "1 trackAndField"
		, "2 biathlon"
		, "2 decathlon"
		, "2 discusThrow"
		, "2 hammerThrow"
		, "2 heptathlon"
		, "2 highJump"
		, "2 longJump"
		, "2 pentathlon"
		, "2 poleVault"
		, "2 javelinThrow"
		, "2 running"
		, "2 shotPut"
		, "2 tripleJump"
		, "2 walking"
		, "1 waterSports"
		, "2 canoeing"
		, "2 diving"
		, "2 kayaking"
		, "2 rowing"
		, "2 sailing"
		, "2 scubaDiving"
		, "2 surfing"
		, "2 swimming"
		, "2 waterPolo"
		, "2 waterSkiing"
		, "1 winterSports"
		, "2 curling"
		, "2 figureSkating"
		, "2 iceDancing"
		, "2 iceHockey"
		, "2 iceSkating"
		, "2 skateboarding"
		, "2 skiing"
		, "2 sledding"
		, "2 snowBoarding"
		, "1 tennis"
		, "1 weightLifting"
		, "1 wrestling"
		, "0 arts_entertainment"
		, "1 architecture" 
		, "1 art"
		, "1 craft_trades"
		, "1 literature"
		, "1 museums"
		, "1 music"
		, "1 photography"
		, "1 theater"
		, "0 leisure"
		, "1 bullFighting"
		, "1 cinema_movies"
		, "1 dance"
		, "1 dogRacing"
		, "1 fishing"
		, "1 games_hobbies"
		, "2 boardGames"
		, "3 chess"
		, "2 cardGames"
		, "2 computerGames"
		, "2 cricket"
		, "2 stamp_coins"
		, "1 horseRacing"
		, "1 hangGliding"
		, "1 magic"
		, "1 mountaineering"
		, "1 pets"
		, "1 television"
		, "1 travel"
		, "0 religion_philosophy"
		, "1 astrology"
		, "1 bible"
		, "1 buddhism"
		, "1 christianity"
		, "1 confucianism"
		, "1 hinduism"
		, "1 islam"
		, "1 judaism"
		, "1 occult"
		, "1 sikhism"
		, "1 taoism"
		, "1 voodoo"
		, "0 technical"
		, "1 aerospace"
		, "1 architecture"
		, "1 aviation"
		, "1 electrical"
		, "2 electronics"
		, "2 electrotechnical"
		, "2 homeAppliances"
		, "2 integratedCircuit"
		, "2 television"
		, "2 video"
		, "1 graphics"
		, "1 manuals"
		, "1 maritime"
		, "1 mechanicalComps"
		, "1 patents"
		, "1 rawMaterials"
		, "1 space"
		, "1 steel"
		, "1 telecommunications"
		, "1 textiles"
		, "1 transport"
		, "2 automotive"
		, "2 bicycles"
		, "2 motorcycles"
		, "2 railroad"
		, "1 typography"
		, "1 weaponsSystems"
		, "0 medicine"
		, "1 acupuncture"
		, "1 alternativeMedicine"
		, "1 anatomy"
		, "1 anesthesiology"
		, "1 audiology"
		, "1 ayurveda"
		, "1 cardiology"
		, "1 chiropractic"
		, "1 dentistry"
		, "1 dermatology"
		, "1 endocrinology"
		, "1 epidemiology"
		, "1 forensicMedicine"
		, "1 gastroenterology"
		, "1 gerontology"
		, "1 gynecology"
		, "1 hematology"
		, "1 immunology"
		, "1 nephrology"
		, "1 neurology"
		, "1 nuclearMedicine"
		, "1 nursing"
		, "1 obstetrics"
		, "1 oncology"
		, "1 ophthalmology"
		, "1 optometry"
		, "1 osteology"
		, "1 otolaryngology"
		, "1 otology"
		, "1 pathology"
		, "1 pediatrics"
		, "1 podiatry"
		, "1 psychiatry"
		, "1 radiology"
		, "1 serology"
		, "1 surgery"
		, "1 toxicology"
		, "1 tradChinese" 
		, "1 urology"
		, "1 veterinaryScience"
		, "0 politics"
		, "1 administration"
		, "1 crime"
		, "1 emergencyServices"
		, "1 education"
		, "1 elections"
		, "1 government"
		, "1 housing"
		, "1 law"
		, "2 competitionLaw"
		, "2 taxLaw"
		, "1 lawEnforcement"
		, "1 military"
		, "2 army"
		, "2 airforce"
		, "2 navy"
		, "1 publicHealth"
		, "1 war"
		, "0 household"
		, "1 housework"
		, "2 cleaning"
		, "2 cooking"
		, "2 sewing"
		, "1 pets"
		, "0 food"
		, "1 cooking"
		, "2 recipes"
		, "0 health"
		, "0 nature"
		, "0 disaster_accident"
		, "1 earthQuake"
		, "1 emergencyServices"
		, "1 fire"
		, "1 flooding"
		, "1 hurricane"
		, "1 planeCrash"
		, "1 terroristAct"
		, "1 tornado"
		, "1 trainCrash"
		, "0 regional_variety"
		, "1 austrianG"
		, "1 british" 
		, "1 irishE"
		, "1 scottishE"
		, "1 southAmerican"
		, "1 swissG"
		, "1 welshE"
		, "0 style"
		, "1 chat"
		, "1 company_style"
		, "2 IBM"
		, "1 email"
	};
}
